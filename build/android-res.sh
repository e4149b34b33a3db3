#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AAR dependencies into target/aar/{main,test}/ (copy-dependencies with includeTypes=aar).
#
# 1. unzips each AAR into target/aar/unpacked/<name>/
# 2. extracts its classes.jar (and libs/*.jar) into target/classes (main scope) or
#    target/aar/test-classes (test scope, added by surefire's additionalClasspathElements),
#    so javac, surefire and Robolectric see the classes (Maven never puts an AAR on a class path)
# 3. runs Debian's aapt over the app's res + every main-scope AAR's res:
#      R.java for the app package and for each library package whose classes use their own R
#      -> target/generated-sources/r
#      binary resources apk (resources.arsc + compiled xml + manifest) -> target/resources.ap_
#    Robolectric (binary resources mode) is pointed at that apk through the classpath file
#    com/android/tools/test_config.properties (see src/test/resources-filtered).
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_DIR="$TARGET/aar"
UNPACKED="$AAR_DIR/unpacked"
rm -rf "$UNPACKED" "$AAR_DIR/test-classes"
mkdir -p "$UNPACKED" "$TARGET/classes" "$AAR_DIR/test-classes"

res_args=()
packages=()

for scope in main test; do
  dest="$TARGET/classes"
  # not target/test-classes: surefire scans that folder and loads class names that look like tests
  if [ "$scope" = test ]; then dest="$TARGET/aar/test-classes"; fi
  shopt -s nullglob
  for aar in "$AAR_DIR/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$UNPACKED/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    if [ "$scope" = test ]; then continue; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n '0,/package="/s/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    # R class only for libraries whose own classes reference <pkg>.R$...
    refs=0
    if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ]; then
      refs=$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" || true)
    fi
    if [ "$refs" -gt 0 ]; then packages+=("$pkg"); fi
  done
  shopt -u nullglob
done

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"
mkdir -p "$GEN"
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
assets=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi

# app res first: with several -S the leftmost wins; --auto-add-overlay lets the library
# folders add resources the app does not define (without it aapt stops with
# "Resource at ... appears in overlay but not in the base package")
aapt package -f -m \
  --auto-add-overlay \
  "${extra[@]}" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
