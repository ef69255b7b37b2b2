#!/usr/bin/env bash
# Links the app's resources (src/main/res, first, so they win) with every unpacked AAR's res/ through
# Debian's aapt, against the framework apk. Writes target/aapt/resources.ap_ (which Robolectric
# loads), the manifest, R.txt, and the R classes (rclasses.py) into target/generated-sources/r.
# Usage: aapt.sh <basedir> <target> <extra app packages a:b:c> <framework-res.apk> <android-all.jar>
set -euo pipefail
base=$1 target=$2 extra=$3 framework=$4 androidall=$5
here=$(cd "$(dirname "$0")" && pwd)
out=$target/aapt gen=$target/generated-sources/r
stamp=$out/.stamp
if [ -f "$stamp" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$target/aars/.stamp" "$here" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$out" "$gen"
mkdir -p "$out/java" "$gen"
args=(-S "$base/src/main/res")
packages=$extra
for dir in "$target"/aars/*/; do
  [ "$(basename "$dir")" = zz-aapt1-ids ] && continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
done
args+=(-S "$target/aars/zz-aapt1-ids/res")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" -I "$framework" \
  -J "$out/java" -F "$out/resources.ap_" --output-text-symbols "$out"
cp "$base/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
python3 "$here/rclasses.py" "$out/java" "$gen" "$packages" "$target/aars/removed-android-attrs.txt" "$androidall"
touch "$stamp"
