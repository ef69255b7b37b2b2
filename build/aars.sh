#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (and target/aar-files-test):
# classes.jar and libs/*.jar go onto the class path folder (target/classes, target/test-classes),
# res/, AndroidManifest.xml and R.txt stay in target/aars/<name>/ for aapt.sh.
# AARs whose file name starts with the jetify prefix are rewritten from the old support library
# to androidx first. The unpacked tree is kept until an AAR or this script changes.
set -euo pipefail
target=$1
jetify=${2:-}
framework=${3:-/usr/share/android-framework-res/framework-res.apk}
api=${4:-29}
here=$(cd "$(dirname "$0")" && pwd)
stamp=$target/aars/.stamp
if [ -f "$stamp" ] && [ -d "$target/classes/androidx" ] \
   && [ -z "$(find "$target/aar-files" "$target/aar-files-test" "$here" -newer "$stamp" -type f 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$target/aars"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes"
unpack() { # aar-file classes-dir
  local aar=$1 classes=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  mkdir -p "$dir"
  if [ -n "$jetify" ] && [[ "$name" == $jetify* ]]; then
    java -cp "$target/jetifier-lib/*" "$here/Jetify.java" "$aar" "$dir/jetified.aar"
    aar=$dir/jetified.aar
  fi
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' -d "$classes" 2>/dev/null || true
  done
}
for aar in "$target"/aar-files/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar-files-test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done
python3 "$here/fixres.py" "$target/aars" "$framework" "$api"
touch "$stamp"
