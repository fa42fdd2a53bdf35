#!/usr/bin/env bash
# The Android part of the Maven build (run by maven-antrun-plugin at generate-sources):
#  1. copies src/main/java to target/app-sources, leaving out the files in excluded-files.txt;
#  2. unpacks the AARs that maven-dependency-plugin copied and puts their classes on the class path;
#  3. links src/main/res with the AARs' resources through Debian's aapt, which writes R classes;
#  4. writes Robolectric's test_config.properties (manifest, resources, package).
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk

# 1. Sources less the excluded files (one path a line, relative to src/main/java; '#' starts a reason).
rm -rf "$target/app-sources"
mkdir -p "$target/app-sources"
cp -a "$base/src/main/java/." "$target/app-sources/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/excluded-files.txt" | while read -r path; do
  [ -n "$path" ] && rm -rf "$target/app-sources/$path"
done

# 2. AARs: each unpacked once into target/aar/<name>; classes.jar and libs/*.jar into the classes folder.
unpack() { # $1 = aar, $2 = classes folder
  local name dir
  name=$(basename "$1" .aar)
  dir="$target/aar/$name"
  [ -d "$dir" ] && return 0
  mkdir -p "$dir" "$2"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ -d "$dir/res" ]; then
    # What Debian's aapt 1 can't read in newer AARs.
    rm -rf "$dir"/res/*-v3[0-9]*
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
      s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
      s/<attr name="android:lStar"\s*\/>//g;
      s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item type="dimen" name="$1" format="fraction">$2<\/item>/g;'
    find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
  fi
}
for aar in "$target"/aars/main/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$aar" ] && [ ! -f "$target/aars/main/$(basename "$aar")" ] && unpack "$aar" "$target/test-classes"
done

# 3. R for the app's package, for every AAR's package and for the project's other packages that use R.
res_args=(-S "$base/src/main/res")
packages=(jp.soltara.tixpluslib jp.co.melnoria.dzsdk jp.quatedor.emtgecmodule)
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^$' | paste -sd: -)
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
# Core >= 1.7 reads ColorStateListItem_android_lStar, whose attribute aapt 1 can't declare.
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 -r perl -pi -e \
  's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);/$&\n$1public static $2int ColorStateListItem_android_lStar = $3;/'

# 4. Robolectric's configuration, as the Android Gradle plugin would write it.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=jp.co.jalmevel.emtgapp
EOF
