#!/usr/bin/env bash
# Run by Maven at generate-sources. Unzips every AAR that target/aar holds: its classes go into target/classes, its
# res/ is compiled and linked with src/main/res by aapt2 against Debian's framework-res.apk into R.java files and
# target/android/resources.ap_ (what Robolectric loads). Then links the sources that compile (src/main/java less the
# files named in not-compiling.txt) into target/sources/main for kotlinc and javac.
set -euo pipefail
cd "$(dirname "$0")/.."
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
out=target/android
rm -rf "$out" target/generated-sources/aapt target/sources/main
mkdir -p "$out/aar" "$out/compiled" "$out/assets" target/classes target/generated-sources/aapt

packages=()
res_zips=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # exit code 1 is unzip's warning, e.g. for an empty classes.jar
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes || [ $? -eq 1 ]; fi
  if [ -d "$dir/libs" ]; then
    for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi; done
  fi
  rm -rf target/classes/META-INF/MANIFEST.MF
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$out/assets/"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$AAPT2" compile --dir "$dir/res" -o "$out/compiled/$name.zip"
    res_zips+=(-R "$out/compiled/$name.zip")
  fi
done

"$AAPT2" compile --dir src/main/res -o "$out/compiled/app.zip"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$out/assets/"; fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
"$AAPT2" link -o "$out/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --java target/generated-sources/aapt --extra-packages "$extra" --auto-add-overlay \
  "${res_zips[@]}" -R "$out/compiled/app.zip" -A "$out/assets" --output-text-symbols "$out/R.txt"
# R.java files carry a javadoc line per field; drop them
find target/generated-sources/aapt -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/\s*##gs' {} +

# the sources that compile so far
excluded=$(grep -v '^\s*\(#\|$\)' not-compiling.txt 2>/dev/null || true)
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | while read -r f; do
  if ! grep -qxF "$f" <<<"$excluded"; then
    mkdir -p "target/sources/main/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "target/sources/main/$f"
  fi
done
