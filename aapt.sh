#!/bin/sh
# Maven generate-sources step, after maven-dependency-plugin copied every AAR to target/aar/<scope>/.
# 1. unzips each AAR; 2. compiles app + library res with Debian's aapt (v1) into target/resources.ap_
# and R.java for the app and for every library that has resources (--extra-packages);
# 3. puts each AAR's classes.jar on the class path by unzipping it into target/classes
#    (compile scope) or target/test-classes (test scope, e.g. androidx.test:monitor).
set -eu
cd "$(dirname "$0")"
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes
S=""; X=""
for f in $T/aar/*/*.aar; do
  d=${f%.aar}; scope=$(basename "$(dirname "$f")")
  rm -rf "$d"; unzip -qo "$f" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/$([ "$scope" = test ] && echo test-classes || echo classes)
  if [ "$scope" != test ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    S="$S -S $d/res"
    X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
echo "aapt.sh: library res:$S  extra packages: ${X#:}"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${X#:}" -J $T/generated-sources/r -F $T/resources.ap_
