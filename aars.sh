#!/usr/bin/env bash
# Run by Maven at generate-sources. Takes the classes out of each AAR that target/aar holds, makes
# an R class for each AAR from its R.txt, and makes the project's own R and resource file with aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar/jars generated-sources/r
for aar in aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=aar/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$name.aar" classes.jar R.txt AndroidManifest.xml)
    mv "$dir/classes.jar" "aar/jars/$name.jar"
    [ -s "$dir/R.txt" ] || continue
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    mkdir -p "generated-sources/r/${package//.//}"
    sort -s -k2,2 "$dir/R.txt" | awk -v package="$package" '
        BEGIN { print "package " package ";\npublic final class R {" }
        $2 != type { if (type) print "}"; type = $2; print "public static final class " type " {" }
        { value = $4; for (i = 5; i <= NF; i++) value = value " " $i
          print "public static final " $1 " " $3 " = " value ";" }
        END { if (type) print "}"; print "}" }' > "generated-sources/r/${package//.//}/R.java"
done
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
