#!/bin/bash
# Unzips each AAR copied to $1/aar-files into $1/aar/<name>, and its classes.jar and libs/*.jar into
# $1/classes; lists the res folders (aar-res.txt) and manifest packages (aar-packages.txt) for aapt.
# $2 is the android-all jar (see the end).
set -e
t=$1
rm -rf "$t/aar" "$t/classes" && mkdir -p "$t/aar" "$t/classes"
: > "$t/aar-res.txt"; : > "$t/aar-packages.txt"
for f in "$t"/aar-files/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ]; then
    # forms that Debian's aapt 1 does not take: <id name=".."/>, a format given to an android: attr,
    # and android:lStar, an attribute newer than its framework resources
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name=|<item type="id" name=|g' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<attr name="android:lStar"/>||g' {} +
    echo "$d/res" >> "$t/aar-res.txt"
  fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$t/aar-packages.txt"
done
# android-all is the framework's implementation, not the SDK's android.jar: it shows the fields that
# android.jar hides, and View's hidden mContext takes the place of the Kotlin properties of that name
# in the project's panel views. A copy of View and its nested classes, with that field renamed, goes
# ahead of it on the compile class path; the tests run android-all's own View (Robolectric loads the
# framework's classes from android-all).
unzip -q -o -j "$2" android/view/View.class 'android/view/View$*.class' -d "$t/classes/android/view"
python3 - "$t/classes/android/view/View.class" <<'PY'
import sys
p = sys.argv[1]
b = open(p, 'rb').read()
name = b'\x01\x00\x08mContext'
assert b.count(name) == 1
open(p, 'wb').write(b.replace(name, b'\x01\x00\x08hContext'))
PY
# copy-dependencies adds to this folder and never removes; emptied so that the next build copies afresh
rm -rf "$t/aar-files"
