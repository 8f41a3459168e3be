#!/usr/bin/env bash
# Makes R (for com.mellalor.wekey, the other R packages the code imports, and each library with resources)
# and the resource package that Robolectric reads, with Debian's aapt against its framework-res.apk (API 29).
# It first unpacks each AAR that Maven copied into TARGET_DIR/aar-files, and puts its classes into
# TARGET_DIR/classes, so that they are on the compile and test class path (the tests' own AARs, from
# TARGET_DIR/aar-test-files, into TARGET_DIR/test-classes).
# Usage: resources.sh TARGET_DIR
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes"
for file in "$target"/aar-test-files/*.aar; do
  [ -f "$file" ] || continue
  unzip -q -o -p "$file" classes.jar > "$target/test-aar.jar"
  unzip -q -o "$target/test-aar.jar" -d "$target/test-classes" || [ $? -eq 1 ]
done
for file in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$file" .aar)
  unzip -q -o "$file" -d "$dir" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || [ -f "$dir/AndroidManifest.xml" ]
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -s "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" || [ $? -eq 1 ]; fi
  done
done
# SmartRefreshLayout is built against the support library: its class files are pointed at AndroidX.
python3 build/jetify.py "$target/classes/com/scwang"
framework=/usr/share/android-framework-res/framework-res.apk
libres=$target/aar-res
rm -rf "$libres" "$target/generated-sources/r"
mkdir -p "$libres" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# R packages of the project's own code beside com.mellalor.wekey (GUIDE.md).
packages=app.module.res:com.mellalor.common:com.mellalor.wekeyapp:com.ixdefen.base:common.app.core:common.app.ui:core.app.main:shared.app.main:com.google.firebase
libs=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  cp -r "$dir/res" "$libres/$name"
  python3 build/fix_res.py "$libres/$name"
  libs+=(-S "$libres/$name")
  packages="$packages:$package"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets -0 p12)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# android:lStar (API 31) is unknown to this aapt: the libraries' code reads the colour-state-list
# index under that name, so it is given the index of their own lStar attribute.
grep -rl 'int ColorStateListItem_lStar = ' "$target/generated-sources/r" | xargs -r sed -i \
  's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.mellalor.wekey
PROPS
