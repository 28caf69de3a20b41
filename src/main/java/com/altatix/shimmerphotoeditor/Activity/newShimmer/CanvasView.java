/*
 * Lets the user cut pixels out of a bitmap with four touch tools and keeps an undo and redo
 * history of the cuts. Erase and restore strokes use soft-edged paints. A tap floods a region of
 * similar colour to transparent, and a closed lasso keeps either the inside or the outside of a
 * path. Each change is stored as one entry across five parallel lists, with curIndx marking the
 * last applied entry. Undo, redo and most refreshes reset the working bitmap to the first bitmap
 * ever shown, then replay the entries up to curIndx through redrawCanvas. Cursor graphics are
 * drawn over the view in onDraw, and pinch transforms rescale brush sizes through updateOnScale.
 */
package com.altatix.shimmerphotoeditor.Activity.newShimmer;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.altatix.shimmerphotoeditor.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class CanvasView extends AppCompatImageView implements View.OnTouchListener {
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Colour under the last tap that started a fill. It is static, so every instance shares it,
     * and RefillTask reuses it when the tolerance changes.
     */
    private static int pickedColor;
    Context context;
    Bitmap origCopy;
    Canvas maskCanvas;
    int width;
    int height;
    public Point point;
    Path eraseTrail = new Path();
    private Bitmap orgBit;
    Paint outlinePaint = new Paint();
    Paint cursorPaint = new Paint();
    Paint brushPaint = new Paint();
    Paint lassoPaint = new Paint();
    /**
     * Width of the cursor outline and lasso outline, 2 dp in pixels, before it is divided by the
     * current view scale.
     */
    int strokeWidthDp = ImageUtils.dpToPx(getContext(), 2);
    /**
     * Bitmap that the view displays and that every tool edits. maskCanvas draws into it, and
     * setImageBitmap replaces both on each call.
     */
    Bitmap workBitmap = null;
    /**
     * Copy of workBitmap taken just before the last tap fill. RefillTask reruns the fill from this
     * unfilled state, and updateThreshHold does nothing while it is null.
     */
    Bitmap preFillBitmap = null;
    /**
     * Picture as it was before the current lasso was first applied, so a later inside or outside
     * switch can start again from it.
     */
    Bitmap lassoBackup = null;
    /**
     * Snapshot taken at the start of an erase or restore stroke, after the history has been
     * replayed.
     */
    Bitmap strokeBase = null;
    /**
     * Working point of the tools in view coordinates: the finger position moved up by offset
     * pixels.
     */
    float touchX = 100.0F;
    float touchY = 100.0F;
    float startX;
    float startY;
    private ActionListener actionListener;
    private UndoRedoListener undoRedoListener;
    Path currentPath = new Path();
    Path lassoPath = new Path();
    /**
     * While false, the dashed lasso outline is drawn in LASSO mode. It goes back to true once a
     * lasso cut is applied or the TARGET cursor is drawn.
     */
    private boolean drawOnLasso = true;
    private boolean isNewPath = false;
    /**
     * When true, the next onDraw skips painting the pending stroke into the bitmap. onDraw clears
     * it, so it lasts one frame, after a size or offset change.
     */
    private boolean updateOnly = false;
    private boolean isTouched = false;
    boolean pathModified = false;
    boolean changePending = true;
    private boolean drawLasso = false;
    float currentScale = 1.0F;
    /**
     * Tool codes stored in MODE and modeIndx. NONE, 0, is reported by getLastChangeMode when no
     * change is applied. onActionCompleted also receives 5 when a lasso is closed.
     */
    private int ERASE = 1;
    private int LASSO = 3;
    private int TARGET = 2;
    private int REDRAW = 4;
    private int TOLERANCE = 30;
    /**
     * The five history lists stay index-aligned: an entry at i holds its stroke or lasso path,
     * brush width, tool, filled pixels (TARGET only, null otherwise) and lasso inside flag.
     */
    private ArrayList<Integer> modeIndx = new ArrayList<Integer>();
    private ArrayList<Integer> brushIndx = new ArrayList<Integer>();
    private ArrayList<Path> changesIndx = new ArrayList<Path>();
    private ArrayList<Vector<Point>> vectorPoints = new ArrayList<Vector<Point>>();
    private ArrayList<Boolean> lassoIndx = new ArrayList<Boolean>();
    /**
     * offset is the vertical gap in pixels between the finger and the working point. offset1 is
     * the raw value last passed to setOffset and is what getOffset returns.
     */
    private int offset = 0, offset1 = 200;
    private int targetBrushSize = 18;
    private int targetBrushSize1 = 18;
    private int MODE = 1;
    private int NONE = 0;
    /**
     * Index of the last applied history entry: -1 means nothing is applied, and entries above it
     * are redo steps.
     */
    private int curIndx = -1;
    /**
     * Keeps only one fill task running at a time. It is set before a task starts and cleared in
     * that task's finishFill.
     */
    private boolean isAutoRunning = false;
    private boolean isSelected = true;
    public float maximumScale = 8.0f;
    public float minimumScale = 0.5f;
    public boolean isTranslateEnabled = true;
    public boolean isRotateEnabled = true;
    public boolean isScaleEnabled = true;
    private boolean insidCutEnable = true;
    public ProgressDialog pd = null;

    public int getOffset() {
        return offset1;
    }

    public void setOffset(int offset) {
        this.offset1 = offset;
        // Converts the dp value to pixels, then divides by the current scale. At scale 2, for
        // example, 40 pixels gives an offset of 20.
        this.offset = (int) updatebrushsize(ImageUtils.dpToPx(context, offset), currentScale);
        updateOnly = true;
    }

    private int brushSize = 50;
    private int brushSize1 = 18;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    /**
     * The bitmap is set first so that orgBit and workBitmap exist before any listener can fire.
     */
    public CanvasView(Context context, Bitmap bit, SeekBar seek, SeekBar filterSeek, LinearLayout undo, LinearLayout redo) {
        super(context);
        this.setImageBitmap(bit);

        // Sets the progress before the seek listener is attached, so this call does not resize the
        // brush. brushSize is still the raw 50 here because initPaint has not yet converted it.
        seek.setProgress(brushSize);

        initPaint(context);

        undo.setOnClickListener(new UndoClickListener(this));
        redo.setOnClickListener(new RedoClickListener(this));
        seek.setOnSeekBarChangeListener(new BrushSizeSeekListener(this));
        filterSeek.setOnSeekBarChangeListener(new OffsetSeekListener(this));
    }

    /**
     * Undo button handler that passes the click to undoChange.
     */
    class UndoClickListener implements OnClickListener {
        final CanvasView canvasView;

        UndoClickListener(CanvasView canvasView) {
            super();
            this.canvasView = canvasView;
        }

        public void onClick(View view) {
            canvasView.undoChange();
        }
    }

    class OffsetSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

        final CanvasView canvasView;

        OffsetSeekListener(CanvasView canvasView) {
            super();
            this.canvasView = canvasView;
        }


        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress to a signed dp offset around 150. For example, 200 gives (50)/2 = 25
            // dp, and 100 gives -25 dp, which moves the working point below the finger.
            canvasView.offset = ImageUtils.dpToPx(canvasView.getContext(), (progress - 150) / 2);
            invalidate();
        }
    }

    class RedoClickListener implements OnClickListener {
        final CanvasView canvasView;

        RedoClickListener(CanvasView canvasView) {
            super();
            this.canvasView = canvasView;
        }

        public void onClick(View view) {
            canvasView.redoChange();
        }
    }

    class BrushSizeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
        final CanvasView canvasView;

        BrushSizeSeekListener(CanvasView canvasView) {
            super();
            this.canvasView = canvasView;
        }

        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            // Progress values under 18 leave the brush unchanged and skip the refresh.
            if (progress < 18) {
                return;
            } else {
                canvasView.brushSize = progress;
                canvasView.brushSize = ImageUtils.dpToPx(canvasView.getContext(), canvasView.brushSize);
            }
            invalidate();
            // Resetting to the original and replaying the history rebuilds the picture.
            canvasView.setImageBitmap(orgBit);
            redrawCanvas();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Gesture deltas and scale limits that move applies to the view.
     */
    private class TransformInfo {
        public float deltaAngle;
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float minimumScale;
        public float maximumScale;
        public float pivotX;
        public float pivotY;
        final CanvasView owner;

        private TransformInfo(CanvasView canvasview) {
            super();
            owner = canvasview;
        }

    }

    /**
     * Attaches this view as its own touch listener when the flag is true, and removes it when
     * false. setImageBitmap reattaches it while isSelected is true.
     */
    public void enableTouchClear(boolean flag) {
        isSelected = flag;
        if (flag) {
            this.setOnTouchListener(this);
        } else {
            this.setOnTouchListener(null);
            return;
        }
    }

    private void initPaint(Context c) {
        context = c;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Converts the default brush sizes from dp to pixels once. brushSize1 keeps the unscaled
        // size that updateOnScale and setRadius divide by the view scale.
        brushSize = ImageUtils.dpToPx(getContext(), brushSize);
        brushSize1 = brushSize;

        targetBrushSize = ImageUtils.dpToPx(getContext(), 50);
        targetBrushSize1 = ImageUtils.dpToPx(getContext(), 50);

        brushPaint.setAlpha(0);
        brushPaint.setColor(Color.TRANSPARENT);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR mode makes strokes drawn with this paint erase to transparency. onDraw and
        // redrawCanvas later replace this paint with one from getPaintByMode.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brushPaint.setAntiAlias(true);
        brushPaint.setStrokeWidth(updatebrushsize(brushSize1, currentScale));
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.MITER);
        outlinePaint.setStrokeWidth(updatebrushsize(strokeWidthDp, currentScale));

        lassoPaint = new Paint();
        lassoPaint.setAntiAlias(true);
        lassoPaint.setColor(Color.RED);
        lassoPaint.setAntiAlias(true);
        lassoPaint.setStyle(Paint.Style.STROKE);
        lassoPaint.setStrokeJoin(Paint.Join.MITER);
        lassoPaint.setStrokeWidth(updatebrushsize(strokeWidthDp, currentScale));
        // Dash pattern of 10 pixels drawn and 20 skipped for the lasso outline.
        lassoPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
    }


    public void setUndoRedoListener(UndoRedoListener ulistener) {
        undoRedoListener = ulistener;
    }

    /**
     * Divides a pixel size by the view scale so it keeps the same size on screen once the view is
     * scaled. For example, 100 at scale 2 gives 50.
     */
    public float updatebrushsize(int size, float scale) {
        return size / scale;
    }

    /**
     * Stores the scale and recomputes both brush sizes from their unscaled values, so repeated
     * calls do not compound.
     */
    public void updateOnScale(float scale) {
        currentScale = scale;
        brushSize = (int) updatebrushsize(brushSize1, scale);
        targetBrushSize = (int) updatebrushsize(targetBrushSize1, scale);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Reruns the last tap fill with the current tolerance. It only runs after a fill has made
     * preFillBitmap and while no fill task is running.
     */
    public void updateThreshHold() {
        if (preFillBitmap != null && !isAutoRunning) {
            isAutoRunning = true;
            new RefillTask(this, pickedColor).execute();
        }
    }


    /**
     * The fills and the replay in redrawCanvas all index pixel arrays through this method, so a
     * recorded point is cleared at the same array slot that the fill wrote. For width 100, (5, 3)
     * gives 5 + 2 * 100 = 205.
     */
    public int getIndex(int x, int y, int width) {
        if (y != 0)
            return x + (y - 1) * width;
        else
            return x;
    }

    /**
     * Runs a tap fill off the UI thread, showing a blocking progress dialog, and records the
     * cleared pixels as one TARGET history entry.
     */
    private class FillTask extends AsyncTask<Void, Void, Bitmap> {
        int fillColor;
        final CanvasView view;
        Vector<Point> filledPixels;

        public FillTask(CanvasView canvasview, int color) {
            super();
            view = canvasview;
            fillColor = color;

        }

        /**
         * Scanline flood fill over a copy of the pixels. For each queued point that still matches,
         * it walks left and then right along the row, replacing matching pixels and queuing
         * matching pixels above and below. Replaced pixels become transparent, and compareColor
         * rejects transparent, so a pixel is never filled twice. The array is written back to the
         * bitmap at the end.
         */
        private void FloodFill(Bitmap bitmap, Point pt, int targetColor, int replacementColor) {
            if (targetColor == Color.TRANSPARENT)
                return;

            int[] pixel = new int[view.width * view.height];
            bitmap.getPixels(pixel, 0, view.width, 0, 0, view.width, view.height);

            Queue<Point> q = new LinkedList<Point>();
            q.add(pt);
            while (q.size() > 0) {
                Point n = q.poll();
                int index = getIndex(n.x, n.y, view.width);

                // A point can be queued more than once before it is filled, so stale entries are
                // skipped here.
                if (!compareColor(pixel[index], targetColor))
                    continue;

                Point ww = new Point(n.x + 1, n.y);
                while (n.x > 0 && (compareColor(pixel[getIndex(n.x, n.y, view.width)], targetColor))) {


                    pixel[getIndex(n.x, n.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(n.x, n.y));
                    // Queues the matching neighbours in the rows above and below so that regions
                    // reaching past this row are filled too.
                    if (n.y > 0 && (compareColor(pixel[getIndex(n.x, n.y - 1, view.width)], targetColor)))
                        q.add(new Point(n.x, n.y - 1));
                    if (n.y < view.height && (compareColor(pixel[getIndex(n.x, n.y + 1, view.width)], targetColor)))
                        q.add(new Point(n.x, n.y + 1));

                    n.x--;

                }
                if (n.y > 0 && (n.y < view.height)) {
                    pixel[getIndex(n.x, n.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(n.x, n.y));
                }


                // Second half of the scan. It starts one pixel right of the dequeued point,
                // because the left scan already covered that point.
                while (ww.x < view.width && (compareColor(pixel[getIndex(ww.x, ww.y, view.width)], targetColor))) {
                    pixel[getIndex(ww.x, ww.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(ww.x, ww.y));
                    if (ww.y > 0 && (compareColor(pixel[getIndex(ww.x, ww.y - 1, view.width)], targetColor)))
                        q.add(new Point(ww.x, ww.y - 1));
                    if (ww.y < view.height && (compareColor(pixel[getIndex(ww.x, ww.y + 1, view.width)], targetColor)))
                        q.add(new Point(ww.x, ww.y + 1));

                    ww.x++;

                }
                if (ww.y > 0 && (ww.y < view.height)) {
                    pixel[getIndex(ww.x, ww.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(ww.x, ww.y));
                }
            }
            // Writes the whole array back in one call instead of setting each pixel.
            bitmap.setPixels(pixel, 0, view.width, 0, 0, view.width, view.height);
        }


        /**
         * Drops every redo entry above curIndx from all five lists together, then tells the
         * listeners how many steps can be undone and that redo is now empty.
         */
        private void clearNextChanges() {
            int nxt = curIndx + 1;
            while (changesIndx.size() > nxt) {
                changesIndx.remove(nxt);
                brushIndx.remove(nxt);
                modeIndx.remove(nxt);
                vectorPoints.remove(nxt);
                lassoIndx.remove(nxt);
            }
            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(true, curIndx + 1);
                undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
            }
            if (actionListener != null) {
                actionListener.onActionCompleted(MODE);
            }

        }


        @Override
        protected Bitmap doInBackground(Void... voids) {
            return fillInBackground(voids);
        }

        /**
         * Runs on the background thread. It snapshots the unfilled picture, fills from the tapped
         * point, then inserts the new entry just above curIndx before truncating anything beyond
         * it.
         */
        protected Bitmap fillInBackground(Void... voids) {
            if (fillColor != Color.TRANSPARENT) {
                filledPixels = new Vector<Point>();
                // Taken before the fill so that RefillTask can later start again from the unfilled
                // picture.
                preFillBitmap = workBitmap.copy(workBitmap.getConfig(), true);
                FloodFill(workBitmap, new Point(point.x, point.y), fillColor, Color.TRANSPARENT);
                // A tap fill has no path, so an empty Path keeps the lists aligned. The filled
                // pixels are copied into the entry's own Vector.
                changesIndx.add(curIndx + 1, new Path());
                brushIndx.add(curIndx + 1, brushSize);
                modeIndx.add(curIndx + 1, TARGET);
                vectorPoints.add(curIndx + 1, new Vector<Point>(filledPixels));
                lassoIndx.add(curIndx + 1, insidCutEnable);
                curIndx = curIndx + 1;
                clearNextChanges();
                updateOnly = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            finishFill(result);
        }

        /**
         * Runs on the UI thread after the fill. It closes the dialog, redraws, and lets the next
         * fill start.
         */
        protected void finishFill(Bitmap result) {
            pd.dismiss();
            pd = null;
            invalidate();
            isAutoRunning = false;
        }

        /**
         * Runs on the UI thread before the fill and shows a dialog that cannot be cancelled, so
         * the user cannot edit during the fill.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd = new ProgressDialog(getContext());
            pd.setMessage(context.getResources().getString(R.string.processing) + "...");
            pd.setCancelable(false);
            pd.show();
        }

        /**
         * Colours match when neither is fully transparent and each of red, green and blue differs
         * by at most TOLERANCE. Alpha is not compared. With tolerance 30, 0xFF808080 and
         * 0xFF9A8080 match (red differs by 26), and 0xFFA08080 does not (red differs by 32).
         */
        public boolean compareColor(int oldc, int newc) {
            if (oldc == Color.TRANSPARENT || newc == Color.TRANSPARENT)
                return false;
            if (oldc == newc)
                return true;
            if (Math.abs(Color.red(oldc) - Color.red(newc)) > TOLERANCE || Math.abs(Color.green(oldc) - Color.green(newc)) > TOLERANCE || Math.abs(Color.blue(oldc) - Color.blue(newc)) > TOLERANCE)
                return false;
            else
                return true;
        }

    }

    /**
     * Repeats the last tap fill with the current tolerance, starting from preFillBitmap, and then
     * updates or adds a TARGET history entry.
     */
    private class RefillTask extends AsyncTask<Void, Void, Bitmap> {
        int fillColor;
        final CanvasView view;
        Vector<Point> filledPixels;

        public RefillTask(CanvasView canvasview, int color) {
            super();
            view = canvasview;
            fillColor = color;

        }

        private void FloodFill(Point pt, int targetColor, int replacementColor) {
            if (targetColor == Color.TRANSPARENT)
                return;

            int[] pixel = new int[view.width * view.height];
            // Reads from the unfilled snapshot, so a smaller tolerance can bring back pixels that
            // the earlier fill removed.
            preFillBitmap.getPixels(pixel, 0, view.width, 0, 0, view.width, view.height);

            Queue<Point> q = new LinkedList<Point>();
            q.add(pt);
            while (q.size() > 0) {
                Point n = q.poll();
                int index = getIndex(n.x, n.y, view.width);

                if (!compareColor(pixel[index], targetColor))
                    continue;

                Point ww = new Point(n.x + 1, n.y);
                while (n.x > 0 && (compareColor(pixel[getIndex(n.x, n.y, view.width)], targetColor))) {

                    pixel[getIndex(n.x, n.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(n.x, n.y));
                    if (n.y > 0 && (compareColor(pixel[getIndex(n.x, n.y - 1, view.width)], targetColor)))
                        q.add(new Point(n.x, n.y - 1));
                    if (n.y < view.height && (compareColor(pixel[getIndex(n.x, n.y + 1, view.width)], targetColor)))
                        q.add(new Point(n.x, n.y + 1));

                    n.x--;

                }
                if (n.y > 0 && (n.y < view.height)) {
                    pixel[getIndex(n.x, n.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(n.x, n.y));
                }

                while (ww.x < view.width && (compareColor(pixel[getIndex(ww.x, ww.y, view.width)], targetColor))) {
                    pixel[getIndex(ww.x, ww.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(ww.x, ww.y));
                    if (ww.y > 0 && (compareColor(pixel[getIndex(ww.x, ww.y - 1, view.width)], targetColor)))
                        q.add(new Point(ww.x, ww.y - 1));
                    if (ww.y < view.height && (compareColor(pixel[getIndex(ww.x, ww.y + 1, view.width)], targetColor)))
                        q.add(new Point(ww.x, ww.y + 1));

                    ww.x++;

                }
                if (ww.y > 0 && (ww.y < view.height)) {
                    pixel[getIndex(ww.x, ww.y, view.width)] = replacementColor;
                    filledPixels.add(new Point(ww.x, ww.y));
                }
            }
            // Overwrites all of workBitmap with the refilled snapshot, which replaces the result
            // of the previous fill.
            workBitmap.setPixels(pixel, 0, view.width, 0, 0, view.width, view.height);
        }


        private void clearNextChanges() {
            int nxt = curIndx + 1;
            while (changesIndx.size() > nxt) {
                changesIndx.remove(nxt);
                brushIndx.remove(nxt);
                modeIndx.remove(nxt);
                vectorPoints.remove(nxt);
                lassoIndx.remove(nxt);
            }
            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(true, curIndx + 1);
                undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
            }


        }


        @Override
        protected Bitmap doInBackground(Void... voids) {
            return fillInBackground(voids);
        }

        /**
         * Runs on the background thread. It fills again from the stored tap point and records the
         * result.
         */
        protected Bitmap fillInBackground(Void... voids) {
            if (fillColor != Color.TRANSPARENT) {
                filledPixels = new Vector<Point>();
                FloodFill(new Point(point.x, point.y), fillColor, Color.TRANSPARENT);
                // With an empty history, the refill becomes the first entry.
                if (curIndx < 0) {
                    changesIndx.add(curIndx + 1, new Path());
                    brushIndx.add(curIndx + 1, brushSize);
                    modeIndx.add(curIndx + 1, TARGET);
                    vectorPoints.add(curIndx + 1, new Vector<Point>(filledPixels));
                    lassoIndx.add(curIndx + 1, insidCutEnable);
                    curIndx = curIndx + 1;
                    clearNextChanges();
                } else {
                    // If the newest entry is the TARGET entry at the top of the history, its pixel
                    // list is replaced in place, so tolerance changes refine one step instead of
                    // adding steps. Otherwise a new entry is added and redo entries are dropped.
                    if (modeIndx.get(curIndx) == TARGET && (curIndx == modeIndx.size() - 1)) {

                        vectorPoints.set(curIndx, new Vector<Point>(filledPixels));
                    } else {
                        changesIndx.add(curIndx + 1, new Path());
                        brushIndx.add(curIndx + 1, brushSize);
                        modeIndx.add(curIndx + 1, TARGET);
                        vectorPoints.add(curIndx + 1, new Vector<Point>(filledPixels));
                        lassoIndx.add(curIndx + 1, insidCutEnable);
                        curIndx = curIndx + 1;
                        clearNextChanges();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            finishFill(result);
        }

        /**
         * Closes the dialog, redraws, and allows the next fill.
         */
        protected void finishFill(Bitmap result) {
            pd.dismiss();
            invalidate();
            isAutoRunning = false;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd = new ProgressDialog(getContext());
            pd.setMessage(context.getResources().getString(R.string.processing) + "...");
            pd.setCancelable(false);
            pd.show();
        }

        public boolean compareColor(int oldc, int newc) {
            if (oldc == Color.TRANSPARENT || newc == Color.TRANSPARENT)
                return false;
            if (oldc == newc)
                return true;
            if (Math.abs(Color.red(oldc) - Color.red(newc)) > TOLERANCE || Math.abs(Color.green(oldc) - Color.green(newc)) > TOLERANCE || Math.abs(Color.blue(oldc) - Color.blue(newc)) > TOLERANCE)
                return false;
            else
                return true;
        }
    }


    /**
     * Ignores null. The first bitmap ever passed is copied into orgBit, which later calls do not
     * replace, and every replay and the restore brush start from it.
     */
    @Override
    public void setImageBitmap(Bitmap b) {
        if (b == null) return;
        if (this.orgBit == null)
            this.orgBit = b.copy(b.getConfig(), true);
        origCopy = orgBit;

        width = b.getWidth();
        height = b.getHeight();
        // Builds a new working bitmap with the passed picture drawn into it, so later edits go
        // into this new bitmap and leave the argument unchanged.
        workBitmap = Bitmap.createBitmap(width, height, b.getConfig());
        maskCanvas = new Canvas();
        maskCanvas.setBitmap(workBitmap);
        maskCanvas.drawBitmap(b, 0, 0, null);
        // A new bitmap would otherwise leave the touch state unchanged. This reattaches the
        // listener while touch editing is on.
        if (isSelected)
            enableTouchClear(isSelected);
        super.setImageBitmap(workBitmap);
    }

    /**
     * Commits the pending erase or restore stroke into the working bitmap, then draws the cursor
     * for the active tool over the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskCanvas != null) {
            // Paints the whole stroke path gathered so far. onTouch first resets the bitmap to
            // strokeBase, so the path is laid down once per frame.
            if (!updateOnly && isTouched) {
                brushPaint = getPaintByMode(MODE, brushSize);
                if (currentPath != null)
                    maskCanvas.drawPath(currentPath, brushPaint);
                isTouched = false;
            }
            // TARGET and LASSO cursor: a ring and crosshair at the working point, plus a small
            // filled dot at touchY + offset, which is the finger position.
            if (MODE == TARGET) {
                cursorPaint = new Paint();
                cursorPaint.setColor(Color.RED);

                outlinePaint.setStrokeWidth(updatebrushsize(strokeWidthDp, currentScale));
                canvas.drawCircle(touchX, touchY, targetBrushSize / 2, outlinePaint);
                // The 7 dp dot is divided by the scale so it keeps its size on screen when the
                // view is zoomed.
                canvas.drawCircle(touchX, touchY + offset, updatebrushsize(ImageUtils.dpToPx(getContext(), 7), currentScale), cursorPaint);
                cursorPaint.setStrokeWidth(updatebrushsize(ImageUtils.dpToPx(getContext(), 1), currentScale));
                canvas.drawLine(touchX - targetBrushSize / 2, touchY, touchX + targetBrushSize / 2, touchY, cursorPaint);
                canvas.drawLine(touchX, touchY - targetBrushSize / 2, touchX, touchY + targetBrushSize / 2, cursorPaint);

                drawOnLasso = true;
            }
            if (MODE == LASSO) {
                cursorPaint = new Paint();
                cursorPaint.setColor(Color.RED);

                outlinePaint.setStrokeWidth(updatebrushsize(strokeWidthDp, currentScale));
                canvas.drawCircle(touchX, touchY, targetBrushSize / 2, outlinePaint);
                canvas.drawCircle(touchX, touchY + offset, updatebrushsize(ImageUtils.dpToPx(getContext(), 7), currentScale), cursorPaint);
                cursorPaint.setStrokeWidth(updatebrushsize(ImageUtils.dpToPx(getContext(), 1), currentScale));
                canvas.drawLine(touchX - targetBrushSize / 2, touchY, touchX + targetBrushSize / 2, touchY, cursorPaint);
                canvas.drawLine(touchX, touchY - targetBrushSize / 2, touchX, touchY + targetBrushSize / 2, cursorPaint);

                // Shows the dashed lasso while it is being drawn and until a cut is applied.
                if (!drawOnLasso) {
                    lassoPaint.setStrokeWidth(updatebrushsize(strokeWidthDp, currentScale));
                    canvas.drawPath(lassoPath, lassoPaint);
                }
            }
            // ERASE and REDRAW show a ring the size of the brush at the working point, plus the
            // dot at the finger.
            if ((MODE == ERASE || MODE == REDRAW)) {
                cursorPaint = new Paint();
                cursorPaint.setColor(Color.RED);

                outlinePaint.setStrokeWidth(updatebrushsize(strokeWidthDp, currentScale));
                canvas.drawCircle(touchX, touchY, brushSize / 2, outlinePaint);
                canvas.drawCircle(touchX, touchY + offset, updatebrushsize(ImageUtils.dpToPx(getContext(), 7), currentScale), cursorPaint);
            }
            // Clears the one-frame skip that size and offset changes set.
            updateOnly = false;
        }
    }

    /**
     * Routes single-finger events to the active tool. Events with more fingers do nothing here,
     * but still return true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // Only single-finger touches edit; the working point sits offset above the finger.
        if (event.getPointerCount() == 1) {
            // Reports every single-finger event's raw action to the listener before any tool
            // handles it.
            if (actionListener != null)
                actionListener.onAction(event.getAction());

            if (MODE == TARGET) {
                drawOnLasso = false;
                touchX = event.getX();
                touchY = event.getY() - offset;
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Fills only when the working point lies inside the bitmap. Otherwise
                        // getPixel would be called outside it.
                        if (touchX >= 0 && touchY >= 0 && touchX < workBitmap.getWidth() && touchY < workBitmap.getHeight()) {
                            point = new Point((int) touchX, (int) touchY);
                            pickedColor = workBitmap.getPixel((int) touchX, (int) touchY);
                            // Ignores a tap while a fill task is still running. The point and
                            // colour are still updated, so a later refill uses them.
                            if (!isAutoRunning) {
                                isAutoRunning = true;
                                new FillTask(this, pickedColor).execute();
                            }
                        }
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        invalidate();
                        break;
                    }
                    default:
                }
            }
            if (MODE == LASSO) {
                touchX = event.getX();
                touchY = event.getY() - offset;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A new path needs enableInsideCut to add a fresh history entry instead of
                        // changing the flag of the previous one.
                        isNewPath = true;
                        drawOnLasso = false;
                        startX = touchX;
                        startY = touchY;
                        lassoPath = new Path();
                        lassoPath.moveTo(touchX, touchY);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lassoPath.lineTo(touchX, touchY);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        lassoPath.lineTo(touchX, touchY);
                        // Closes the shape by joining the last point back to where the finger
                        // first touched.
                        lassoPath.lineTo(startX, startY);


                        drawLasso = true;
                        invalidate();
                        if (actionListener != null)
                            actionListener.onActionCompleted(5);
                        break;

                    default:
                        // Actions other than down, move and up, such as cancel, are left
                        // unhandled.
                        return false;
                }
            }
            if (MODE == ERASE || MODE == REDRAW) {
                touchX = event.getX();
                touchY = event.getY() - (offset);
                isTouched = true;
                // Every later event of a stroke starts again from the picture as the stroke found
                // it, so the soft brush lays the stroke down once, as the replay does.
                if (action != MotionEvent.ACTION_DOWN)
                    setImageBitmap(strokeBase);
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {

                        // Reset and replay must run before the new moveTo, because redrawCanvas
                        // resets currentPath and would otherwise erase the start of this stroke.
                        brushPaint.setStrokeWidth(brushSize);
                        // Rebuilds the picture from the original and the history, so the new
                        // stroke starts on the current state and not on stacked earlier frames.
                        setImageBitmap(orgBit);
                        redrawCanvas();
                        // Immutable snapshot that every later event of this stroke restores before
                        // the whole path is redrawn.
                        strokeBase = workBitmap.copy(workBitmap.getConfig(), false);
                        currentPath.moveTo(touchX, touchY);
                        eraseTrail.moveTo(touchX, touchY);
                        invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        if (currentPath != null) {
                            eraseTrail.lineTo(touchX, touchY);
                            currentPath.lineTo(touchX, touchY);
                            invalidate();
                            // Stores a copy, so resetting currentPath at the next stroke leaves
                            // the recorded path unchanged. The width recorded is the scaled brush
                            // size at this moment.
                            changesIndx.add(curIndx + 1, new Path(currentPath));

                            brushIndx.add(curIndx + 1, brushSize);

                            modeIndx.add(curIndx + 1, MODE);

                            // Strokes have no filled-pixel list. null keeps the lists aligned, and
                            // redrawCanvas reads this list only for TARGET entries.
                            vectorPoints.add(curIndx + 1, null);

                            lassoIndx.add(curIndx + 1, insidCutEnable);


                            changePending = true;
                            curIndx = curIndx + 1;

                            clearNextChanges();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (currentPath != null) {
                            eraseTrail.lineTo(touchX, touchY);
                            currentPath.lineTo(touchX, touchY);
                            invalidate();
                            pathModified = true;
                        }
                        break;
                    }
                    default:
                        return false;
                }
            }
        }

        return true;
    }

    /**
     * Builds a new soft brush for each call. The blur mask filter with radius 20 feathers the
     * stroke edges, and round joins and caps smooth the corners.
     */
    private Paint getPaintByMode(int mode, int size) {
        brushPaint = new Paint();
        brushPaint.setAlpha(0);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);
        brushPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        brushPaint.setStrokeWidth(size);
        // ERASE clears pixels under the stroke to full transparency.
        if (mode == ERASE) {
            brushPaint.setColor(Color.TRANSPARENT);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        // REDRAW paints with the original bitmap as a shader whose origin matches the bitmap's.
        // The stroke copies back the original pixels at the same positions, and setColor makes the
        // paint opaque so the shader shows.
        if (mode == REDRAW) {
            brushPaint.setColor(Color.WHITE);
            brushPaint.setShader(new BitmapShader(orgBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        return brushPaint;
    }


    /**
     * Rebuilds the picture from the original and the applied history without changing curIndx.
     */
    public void makeBlur() {
        setImageBitmap(orgBit);
        redrawCanvas();
    }

    /**
     * Replays entries 0 through curIndx, in order, onto the current working bitmap. Callers reset
     * it to orgBit first, or the changes would be applied twice. With curIndx at -1 nothing is
     * replayed.
     */
    private void redrawCanvas() {
        currentPath.reset();
        for (int i = 0; i <= curIndx; i++) {

            // Strokes are redrawn with the tool and width stored for them, not with the current
            // brush size.
            if (modeIndx.get(i) == ERASE || modeIndx.get(i) == REDRAW) {
                brushPaint = getPaintByMode(modeIndx.get(i), brushIndx.get(i));
                maskCanvas.drawPath(changesIndx.get(i), brushPaint);
            }
            // Sets each recorded pixel to transparent, without running a new fill, so the result
            // does not depend on the current tolerance.
            if (modeIndx.get(i) == TARGET) {
                Vector<Point> vp = vectorPoints.get(i);
                int[] pixel = new int[width * height];
                workBitmap.getPixels(pixel, 0, width, 0, 0, width, height);
                for (int j = 0; j < vp.size(); j++) {
                    Point p = vp.get(j);
                    pixel[getIndex(p.x, p.y, width)] = Color.TRANSPARENT;
                }
                workBitmap.setPixels(pixel, 0, width, 0, 0, width, height);
            }
            if (modeIndx.get(i) == LASSO) {
                // Reapplies the cut with the inside or outside choice stored for that entry.
                drawLassoPath(new Path(changesIndx.get(i)), lassoIndx.get(i));
            }
        }
    }

    /**
     * Applies a lasso cut to the working bitmap, using the path's filled interior.
     */
    private void drawLassoPath(Path path, boolean keepinside) {
        // A transparent source in SRC_IN mode gives zero alpha wherever the path covers, so pixels
        // inside the path are cleared and those outside are kept.
        if (keepinside) {
            Paint pen = new Paint();
            pen.setAntiAlias(true);
            pen.setColor(Color.TRANSPARENT);
            pen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawPath(path, pen);
        } else {
            // Kept aside because the next steps clear the working bitmap before its pixels are
            // needed again.
            Bitmap workBitmapCopy = workBitmap.copy(workBitmap.getConfig(), true);
            Canvas workCanvasCopy = new Canvas(workBitmapCopy);
            workCanvasCopy.drawBitmap(workBitmap, 0, 0, null);
            // Clears everything, then fills the path with an opaque paint as a mask.
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint pen = new Paint();
            pen.setAntiAlias(true);
            maskCanvas.drawPath(path, pen);
            // SRC_IN draws the saved picture only where the mask is opaque, so just the inside of
            // the path survives.
            pen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(workBitmapCopy, 0, 0, pen);
            // The temporary copy is no longer needed once it has been drawn, so its memory is
            // released at once.
            workBitmapCopy.recycle();
        }
        drawOnLasso = true;
    }

    /**
     * Applies or changes the cut for the lasso just closed. It needs a closed lasso from the last
     * touch release and shows a warning otherwise. undoChange and redoChange clear that state.
     */
    public void enableInsideCut(boolean flag) {
        insidCutEnable = flag;
        if (!drawLasso) {
            Toast.makeText(context, context.getResources().getString(R.string.warn_draw_path), Toast.LENGTH_LONG).show();
        } else {
            // The first time a new path is applied, the picture is saved and a history entry is
            // added. Later calls for the same path change that entry instead.
            if (isNewPath) {
                lassoBackup = workBitmap.copy(workBitmap.getConfig(), true);
                drawLassoPath(lassoPath, insidCutEnable);
                changesIndx.add(curIndx + 1, new Path(lassoPath));
                brushIndx.add(curIndx + 1, brushSize);
                modeIndx.add(curIndx + 1, MODE);
                vectorPoints.add(curIndx + 1, null);
                lassoIndx.add(curIndx + 1, insidCutEnable);
                curIndx++;
                clearNextChanges();
                invalidate();
                isNewPath = false;
            } else {
                // Restores the picture from before this lasso was first applied and cuts again
                // with the new choice, so switching inside and outside does not stack cuts. Only
                // the current entry's flag is updated.
                this.setImageBitmap(lassoBackup);
                drawLassoPath(lassoPath, insidCutEnable);
                lassoIndx.set(curIndx, insidCutEnable);
            }
        }
    }

    /**
     * Chooses the tool: ERASE 1, TARGET 2 (auto colour pick), LASSO 3 or REDRAW 4 (restore).
     */
    public void setMODE(int MODE) {
        this.MODE = MODE;
        invalidate();
    }

    /**
     * Per-channel colour distance that compareColor accepts. It applies to the next fill or
     * refill.
     */
    public void setThreshold(int value) {
        TOLERANCE = value;
    }

    /**
     * Converts the dp radius to pixels, keeps that unscaled value, and derives the brush size for
     * the current scale. For example, 100 pixels at scale 2 gives 50.
     */
    public void setRadius(int value) {
        brushSize1 = ImageUtils.dpToPx(getContext(), value);
        brushSize = (int) updatebrushsize(brushSize1, currentScale);
        updateOnly = true;
    }

    /**
     * Drops all entries above curIndx from the five lists together, so the lists stay aligned,
     * then reports the counts. For example, with five entries and curIndx 2, entries 4 and 3 are
     * removed, undo is enabled with 3 steps, and redo is disabled with 0.
     */
    private void clearNextChanges() {
        int nxt = curIndx + 1;
        while (changesIndx.size() > nxt) {
            changesIndx.remove(nxt);
            brushIndx.remove(nxt);
            modeIndx.remove(nxt);
            vectorPoints.remove(nxt);
            lassoIndx.remove(nxt);
        }
        // The index argument is a count: curIndx + 1 steps to undo, and the entries above curIndx
        // to redo.
        if (undoRedoListener != null) {
            undoRedoListener.enableUndo(true, curIndx + 1);
            undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
        }
        if (actionListener != null) {
            actionListener.onActionCompleted(MODE);
        }
    }

    /**
     * Steps back one entry and rebuilds the picture from the original. The bitmap is reset even
     * when nothing is left to undo.
     */
    public void undoChange() {
        drawLasso = false;
        setImageBitmap(orgBit);
        if (curIndx >= 0) {
            curIndx--;
            redrawCanvas();
            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(true, curIndx + 1);
                undoRedoListener.enableRedo(true, modeIndx.size() - (curIndx + 1));
            }
            // At -1 the picture is the original bitmap, so the undo control is disabled.
            if (curIndx < 0) {
                if (undoRedoListener != null)
                    undoRedoListener.enableUndo(false, curIndx + 1);
            }
        }
    }

    /**
     * Moves forward one entry only when one exists, then replays from the original, and disables
     * redo after the last entry.
     */
    public void redoChange() {
        drawLasso = false;
        if (curIndx + 1 < changesIndx.size()) {
            setImageBitmap(orgBit);
            curIndx++;
            redrawCanvas();
            if (undoRedoListener != null) {
                undoRedoListener.enableUndo(true, curIndx + 1);
                undoRedoListener.enableRedo(true, modeIndx.size() - (curIndx + 1));
            }
            if (curIndx + 1 >= changesIndx.size()) {
                if (undoRedoListener != null) {
                    undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
                }
            }

        }
    }

    /**
     * onAction receives the raw MotionEvent action of each single-finger event. onActionCompleted
     * receives the tool code after a history change, or 5 when a lasso closes.
     */
    public interface ActionListener {
        void onAction(int action);

        void onActionCompleted(int action);
    }

    /**
     * Both methods receive a step count: how many changes can be undone, or how many can be
     * redone.
     */
    public interface UndoRedoListener {
        void enableUndo(boolean enable, int index);

        void enableRedo(boolean enable, int index);
    }

    public boolean isTouchEnable() {
        return isSelected;
    }

    /**
     * Maps the delta through the view's current matrix before adding it to the translation.
     */
    private static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    /**
     * Moves the pivot without making the view jump. It measures where the view's origin maps to
     * before and after the change, then subtracts the shift from the translation.
     */
    private static void computeRenderOffset(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }

        float[] prevPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(prevPoint);

        view.setPivotX(pivotX);
        view.setPivotY(pivotY);


        float[] currPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(currPoint);

        float offsetX = currPoint[0] - prevPoint[0];
        float offsetY = currPoint[1] - prevPoint[1];

        view.setTranslationX(view.getTranslationX() - offsetX);
        view.setTranslationY(view.getTranslationY() - offsetY);
    }

    /**
     * Applies one gesture step: the new pivot first, then the translation, then uniform scaling
     * clamped to the info's limits. The brush sizes are then recomputed for the new scale.
     */
    private void move(View view, TransformInfo info) {
        computeRenderOffset(view, info.pivotX, info.pivotY);
        adjustTranslation(view, info.deltaX, info.deltaY);

        // Assume that scaling still maintains aspect ratio.
        float scale = view.getScaleX() * info.deltaScale;
        // Clamps the scale. For example, with limits 0.5 and 8, a current scale of 6 times a delta
        // of 1.5 gives 9, which becomes 8.
        scale = Math.max(info.minimumScale, Math.min(info.maximumScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        updateOnScale(scale);
        this.invalidate();
    }

    /**
     * Returns a mutable copy, so later edits to the view do not change the bitmap that the caller
     * holds.
     */
    public Bitmap getFinalBitmap() {
        return this.workBitmap.copy(workBitmap.getConfig(), true);
    }

    /**
     * Tool of the last applied change, or NONE (0) when the history is empty or everything is
     * undone.
     */
    public int getLastChangeMode() {
        return curIndx < 0 ? NONE : modeIndx.get(curIndx);
    }
}
