#!/bin/bash
# Unzips each AAR copied to $1/aar-files into $1/aar/<name>, and its classes.jar and libs/*.jar into
# $1/classes; lists the res folders (aar-res.txt) and manifest packages (aar-packages.txt) for aapt.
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
# copy-dependencies adds to this folder and never removes; emptied so that the next build copies afresh
rm -rf "$t/aar-files"
