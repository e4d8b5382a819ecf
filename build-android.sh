#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after dependency:build-classpath wrote
# target/aars.txt (every resolved AAR, ':'-separated, in Maven's resolution order).
#  1. unpacks each AAR to target/aar/<name>/ and patches the two things aapt 10 rejects
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so that
#     kotlinc, javac and surefire see them (Maven puts no AAR on a class path)
#  3. aapt: app res + every AAR's res -> target/resources.ap_, the app's R.java and R.txt;
#     ids fixed by src/main/res/values/public.xml; then a small R.java per AAR package
set -eu
cd "$(dirname "$0")"
T=${1:-target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p $T/aar $T/classes $T/generated-sources/r
res_args=(); pkgs=()
IFS=':' read -r -a aars < $T/aars.txt || true     # the file has no final newline
for f in "${aars[@]}"; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -e "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt 10 knows no <id name=".."/> tag and rejects format= on a redeclared android: attr
      find "$d/res" -path '*/values*/*.xml' -type f -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' \
        -e 's/<attr name="android:([^"]*)" format="[^"]*"/<attr name="android:\1"/g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do   # keep META-INF/*.kotlin_module: kotlinc needs it
      if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF'; fi
    done
    touch "$d/.done"
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf $T/generated-sources/r/*
# the shared library's code and app.databinding name R in their own packages: full copies of the app's R
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages com.example.commoncodelibrary:app \
  -I "$FRAMEWORK" -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_

# One small R per AAR package, holding only the symbols of that AAR's R.txt with the final
# values from the app's R.txt (as the Android Gradle plugin does). --extra-packages for every
# AAR would copy the whole R (41 x 1.6 MB, ~15 s of javac) into each package.
declare -A rtxt=()                                  # package -> its AARs' R.txt files
i=0
for f in "${aars[@]}"; do
  d=$T/aar/$(basename "$f" .aar); p=${pkgs[$i]}; i=$((i+1))
  if [ -s "$d/R.txt" ] && [ -n "$p" ]; then rtxt[$p]="${rtxt[$p]:-} $d/R.txt"; fi
done
for p in "${!rtxt[@]}"; do
  out=$T/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  cat ${rtxt[$p]} | awk -v pkg="$p" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    (($2 " " $3) in seen) { next }
    { seen[$2 " " $3] = 1 }
    !(($2 " " $3) in val) { miss++; next }   # symbol of another version of a dependency
    { body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { if (miss) print pkg ": " miss " R.txt symbols not in the app (left out)" > "/dev/stderr"
          printf "package %s;\n\npublic final class R {\n", pkg
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' $T/R.txt - > "$out"
done
