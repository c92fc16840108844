#!/usr/bin/env bash
# Build step run by the pom (process-classes): ARouter's route tables. Runs arouter-compiler (its
# fragment type jetified to androidx) over the compiled classes that carry @Route, Java's and Kotlin's,
# compiles the tables into target/classes and registers them in LogisticsCenter.loadRouterMap(), as
# the arouter-register Gradle plugin does.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
P=$T/route-processor
if [ ! -f "$P/x/.jetified" ]; then
  mkdir -p "$P/x"
  unzip -q -o "$P"/arouter-compiler-*.jar -d "$P/x"
  python3 build/jetify.py $(find "$P/x" -name "*.class")
  touch "$P/x/.jetified"
fi
PROC="$P/x:$(ls "$P"/*.jar | grep -v arouter-compiler | paste -sd:)"
rm -rf "$T/generated-sources/routes"; mkdir -p "$T/generated-sources/routes"
javac -nowarn -proc:only -processorpath "$PROC" -AAROUTER_MODULE_NAME=app -cp "$COMPILE_CLASSPATH" \
  -s "$T/generated-sources/routes" $(python3 build/routes.py list "$T/classes")
javac -nowarn -proc:none -cp "$COMPILE_CLASSPATH" -d "$T/classes" $(find "$T/generated-sources/routes" -name '*.java')
python3 build/routes.py register "$T/classes"
