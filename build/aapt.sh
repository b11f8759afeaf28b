#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and puts their classes beside the app's;
# compiles the app's and the libraries' resources with Debian's aapt (v1) into the resource apk
# that Robolectric loads, and writes the libraries' R classes. The app's own R is the committed one.
# Usage: aapt.sh <maven target dir>
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
lib="$target/libres"
gen="$target/aapt-gen"
rm -rf "$lib" "$gen" "$target/generated-sources/r" "$target/aar"
mkdir -p "$lib" "$gen" "$target/generated-sources/r" "$target/classes"

args=()
packages=()
for file in "$target"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar="$target/aar/$name"
  mkdir -p "$aar"
  (cd "$aar" && jar xf "$file")
  # Maven puts no AAR on a class path: their classes go with the app's
  for j in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  cp -r "$aar/res" "$lib/$name"
  # Three forms that aapt v1 refuses, written in the forms it takes
  find "$lib/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$lib/$name" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  args+=(-S "$lib/$name")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.rentelor.happinessquotes' | paste -sd: -)
aapt package -f --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  -A "$top/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -m -J "$gen" --extra-packages "$extra" \
  2> "$target/aapt.log" || { cat "$target/aapt.log"; exit 1; }

# The committed R.java is the app's R: aapt's own copy of it is left out
rm -f "$gen/com/rentelor/happinessquotes/R.java"
cp -r "$gen"/. "$target/generated-sources/r/"
