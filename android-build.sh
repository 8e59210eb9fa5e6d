#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): makes the bundled database res/raw/cesdnutri from
# src/main/sql, puts the classes of each AAR that copy-dependencies left in target/aars on the
# class path, and has Debian's aapt build R (final ids) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/generated-res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-res/raw" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
sqlite3 -bail "$t/generated-res/raw/cesdnutri" < src/main/sql/cesdnutri.sql

res=(-S src/main/res -S "$t/generated-res")
packages=()
for aar in "$t"/aars/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    case "$(basename "$aar")" in
        androidx.test*) classes="$t/test-classes" ;;
        *) classes="$t/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -0 "" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -J "$t/generated-sources/r" --custom-package com.telmerex.www.nutritionhealth \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$t/resources.ap_"
