#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go into
# target/classes; their res/ folders are merged with src/main/res by Debian's aapt, which writes R
# and target/resources.ap_ for Robolectric (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
    done
    rm -rf $t/classes/META-INF
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ ${extra:+--extra-packages "$extra"}
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.altatix.shimmerphotoeditor
PROPS
