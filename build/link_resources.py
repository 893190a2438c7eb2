#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes and
links the app's res/ and assets/ with every AAR's res/ through aapt into R sources and the
resource APK that Robolectric reads.

Usage: link_resources.py <target dir> <aapt> <framework-res.apk>
"""
import os
import re
import subprocess
import sys
import zipfile

target, aapt, framework = sys.argv[1:4]
base = os.path.dirname(target)
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
aar_dir = os.path.join(target, "aars")
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith(".aar"):
        continue
    out = os.path.join(target, "aar", name[:-4])
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        aar.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [m for m in z.namelist() if not m.startswith("META-INF/")])
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

generated = os.path.join(target, "generated-sources", "r")
os.makedirs(generated, exist_ok=True)
command = [aapt, "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(base, "src", "main", "res")]
for res in res_dirs:
    command += ["-S", res]
command += ["-A", os.path.join(base, "src", "main", "assets"), "-I", framework,
            "--extra-packages", ":".join(packages), "-J", generated,
            "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)
