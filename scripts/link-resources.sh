#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aar (classes into TARGET/classes, resources aside)
# and links the app's resources with them through Debian's aapt: R.java for the app and each
# library package, and the resource APK that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$target/classes" "$target/generated-sources/r" "$unpacked"

res_args=()
packages=(com.google.zxing.client.android in.myinnos.library com.google.android.material)
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
  if [ -d "$dir/res" ]; then
    # Debian's aapt (v1) does not know <id name="x"/> in values.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"
