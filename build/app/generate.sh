#!/bin/bash
# Before the compile: copies the sources that build/left-out.txt does not name into $2/src, writes
# BuildConfig, runs aapt over src/main/res and the AARs' res (R classes, resources.apk) and writes
# Robolectric's test_config.properties.   Arguments: root dir, target dir, aars target dir, flavour.
set -e
root=$(cd "$1" && pwd); mkdir -p "$2"; t=$(cd "$2" && pwd); aars=$(cd "$3" && pwd); flavor=$4
src=$t/src
# classes of an earlier build would stand in for sources that are now left out
rm -rf "$src" "$t/classes" && mkdir -p "$src"

# 1. sources: each line of left-out.txt is an extended regex on the path under src/main/java ('#' starts a comment)
pat=$t/left-out.re
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$root/build/left-out.txt" > "$pat"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | { if [ -s "$pat" ]; then grep -v -E -f "$pat"; else cat; fi; } | while read -r f; do
      mkdir -p "$src/$(dirname "$f")" && cp "$f" "$src/$f"; done)
[ -d "$root/stubs/java" ] && cp -r "$root/stubs/java/." "$src/"

# 2. BuildConfig, in the app's package and in the code's own (which FirebaseService imports)
for pkg in com.mobi.sportshub com.veldaren.rocketl; do
mkdir -p "$src/${pkg//.//}"
cat > "$src/${pkg//.//}/BuildConfig.java" <<JAVA
package $pkg;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mobi.sportshub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "$flavor";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
JAVA
done

# 3. resources
extra="com.veldaren.rocketl:elvatia.com.stickerlibrary:com.garrobex.mobile.sdk:com.lannebex.aeris.maps:com.cunoraz.tagview"
args=()
while read -r r; do args+=(-S "$r"); done < "$aars/aar-res.txt"
while read -r p; do extra="$extra:$p"; done < <(sort -u "$aars/aar-packages.txt")
assets=()
rm -rf "$t/assets"
for d in "$root/src/main/assets" "$root/stubs/assets"; do
  [ -d "$d" ] && mkdir -p "$t/assets" && cp -r "$d/." "$t/assets/"
done
[ -d "$t/assets" ] && assets=(-A "$t/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" -S "$root/stubs/res" "${args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$src" -F "$t/resources.apk"
# aapt 1 knows no navigation resources: the graphs sit in res/xml (the navigation library reads a
# graph as any XML resource), and each R gets a navigation class that names them with their xml ids
python3 - "$root/src/main/res/xml" $(grep -rl --include=R.java 'public static final class xml ' "$src") <<'PY'
import os, re, sys
xml = sys.argv[1]
graphs = [f[:-4] for f in os.listdir(xml) if '<navigation' in open(os.path.join(xml, f)).read()]
for r in sys.argv[2:]:
    t = open(r).read()
    block = re.search(r'public static final class xml \{(.*?)\}', t, re.S).group(1)
    ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', block))
    lines = ''.join('        public static final int %s=%s;\n' % (g, ids[g]) for g in graphs)
    t = t[:t.rindex('}')] + '    public static final class navigation {\n' + lines + '    }\n}\n'
    open(r, 'w').write(t)
PY

# 4. Robolectric's view of the app
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.mobi.sportshub
PROPS
