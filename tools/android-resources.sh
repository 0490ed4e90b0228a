#!/usr/bin/env bash
# Build step (generate-sources): unpacks every AAR that Maven collected in target/aars, puts its
# classes on the class path (target/classes), and makes R for the app and each library with
# Debian's aapt, together with the resource package that Robolectric loads.
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$gen"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$target/classes" -x "META-INF/*" >/dev/null
      # Kotlin finds a library's top-level functions through its module file.
      unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" >/dev/null 2>&1 || true
    done
    if [ -d "$dir/res" ]; then
      # AAR resources are written for aapt2; rewrite what aapt (1) can't read.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
        -e 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' \
        -e 's#<attr name="android:([^"]*)" format="[^"]*"#<attr name="android:\1"#g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/app.ap_"

# core's code reads ColorStateListItem_android_lStar, whose attr the Android 10 framework lacks.
core_r=$gen/androidx/core/R.java
if [ -f "$core_r" ] && ! grep -q ColorStateListItem_android_lStar "$core_r"; then
  sed -i -E 's#(public static( final)? int ColorStateListItem_lStar ?= ?([0-9]+);)#\1\n        public static final int ColorStateListItem_android_lStar = \3;#' "$core_r"
fi
