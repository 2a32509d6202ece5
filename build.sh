#!/bin/bash
set -e
npm ci
java -jar /usr/share/java/ivy.jar -retrieve 'target/lib/[artifact]-[revision].[ext]'
mkdir -p target/gen
cd target
for a in lib/*.aar; do unzip -qo $a -d ${a%.aar}; done
sed -i 's/<id name=/<item type="id" name=/' lib/*/res/values/values.xml
C=../node_modules/@capacitor/android/capacitor/src/main
aapt package -f -m -J gen --auto-add-overlay -M ../src/main/AndroidManifest.xml -I lib/android-all-*.jar \
    $(printf -- '-S %s ' lib/*/res) -S $C/res -A ../src/main/assets -A $C/assets -F app.apk \
    --custom-package com.getcapacitor.android \
    --extra-packages $(grep -hoP 'package="\K[^"]*' lib/*/AndroidManifest.xml | paste -sd:)
CP=$(ls lib/*.jar lib/*/classes.jar lib/*/libs/*.jar | paste -sd:)
javac -d classes -cp $CP $(find $C/java ../src gen -name '*.java')
java -cp classes:../src/test/resources:$CP org.junit.runner.JUnitCore net.galvavo.app.MainActivityTest
