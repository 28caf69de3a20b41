package com.altatix.shimmerphotoeditor.hlistview.util.v11;

import android.annotation.TargetApi;
import android.view.ActionMode;

/**
 * Interface definition for a callback to be invoked when the multiple-choice
 * selection changes in a {@link HListView}.
 * 
 * When items in the list are selected, the CAB (contextual action bar) is
 * displayed. The client can do any work required dependent on the state of the
 * selection in their implementation of
 * {@link MultiChoiceModeListener#onItemCheckedStateChanged
 * onItemCheckedStateChanged()}.
 * <p/>
 * The following example shows an implementation of susing a
 * MultiChoiceModeListener to delete selected items:
 * <p/>
 * <pre>
 * hlistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
 * hlistView.setMultiChoiceModeListener(new MultiChoiceModeListener()
 * </pre>
 * 
 * <pre>
 * &#064;Override
 * public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
 *         boolean checked)
 * {
 *     adapter.notifyDataSetChanged();
 * }
 * 
 * &#064;Override
 * public boolean onCreateActionMode(ActionMode mode, Menu menu)
 * {
 *     MenuInflater inflater = mode.getMenuInflater();
 *     inflater.inflate(R.menu.menu_listview_context, menu);
 *     return true;
 * }
 * 
 * &#064;Override
 * public boolean onPrepareActionMode(ActionMode mode, Menu menu)
 * {
 *     return false;
 * }
 * 
 * &#064;Override
 * public boolean onActionItemClicked(ActionMode mode, MenuItem item)
 * {
 *     switch (item.getItemId())
 *     {
 *     case R.id.delete:
 *         SparseBooleanArray checkedItems = hlistView.getCheckedItemPositions();
 *         for (int idx = checkedItems.size(); idx &gt;= 0; idx--)
 *         {
 *             if (checkedItems.valueAt(idx))
 *                 values.remove(idx);
 *         }
 *         adapter.notifyDataSetChanged();
 *         mode.finish();
 *         break;
 *     }
 * 
 *     return true;
 * }
 * 
 * &#064;Override
 * public void onDestroyActionMode(ActionMode mode)
 * {
 * }
 * </pre>
 * 
 */
@TargetApi(11)
public interface MultiChoiceModeListener extends ActionMode.Callback
{
	/**
	 * Called when an item is checked or unchecked during selection mode.
	 * 
	 * @param mode
	 *            The {@link ActionMode} providing the selection mode
	 * @param position
	 *            Adapter position of the item that was checked or unchecked
	 * @param id
	 *            Adapter ID of the item that wascheckedor unchecked
	 * @param checked
	 *            <code>true</code> if the item is now checked,
	 *            <code>false</code> if the item is now unchecked.
	 */
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked);
}
