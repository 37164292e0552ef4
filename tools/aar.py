#!/usr/bin/env python3
"""Build step (run by Maven at generate-sources): Maven puts no AAR on a class path and has no
aapt, so this puts the classes of each AAR that Maven copied into target/aars on the class path
(target/classes, or target/test-classes for test AARs), and links the app's and the AARs'
resources with Debian's aapt2 into R.java (target/generated-sources/r) and target/resources.ap_,
which Robolectric loads (src/test/resources/com/android/tools/test_config.properties), with the
manifest merged from the app's and the AARs' manifests (target/AndroidManifest.xml), as Android's
build merges them.

usage: aar.py <project dir> <target dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT, TARGET, FRAMEWORK = sys.argv[1:4]
UNPACKED = os.path.join(TARGET, "aar")
ANDROID = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
ET.register_namespace("android", ANDROID[1:-1])
ET.register_namespace("tools", TOOLS[1:-1])


def unpack_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith(".class") and not name.startswith("META-INF/"):
                z.extract(name, into)


def merge_manifests(app, libraries, out):
    """Adds each library's components and permissions to the app's manifest; components with one
    name are one, their meta-data joined."""
    tree = ET.parse(app)
    root = tree.getroot()
    package = root.get("package")
    application = root.find("application")
    named = {(e.tag, e.get(ANDROID + "name")): e for e in application}
    permissions = {e.get(ANDROID + "name") for e in root.findall("uses-permission")}
    for lib in libraries:
        text = open(lib, encoding="utf-8").read().replace("${applicationId}", package)
        lib_root = ET.fromstring(text)
        for perm in lib_root.findall("uses-permission"):
            if perm.get(ANDROID + "name") not in permissions:
                permissions.add(perm.get(ANDROID + "name"))
                root.insert(list(root).index(application), perm)
        for e in lib_root.findall("application/*"):
            for attr in [a for a in e.attrib if a.startswith(TOOLS)]:
                del e.attrib[attr]
            key = (e.tag, e.get(ANDROID + "name"))
            if key not in named:
                named[key] = e
                application.append(e)
                continue
            have = {c.get(ANDROID + "name") for c in named[key]}
            for child in e:
                if child.get(ANDROID + "name") not in have:
                    named[key].append(child)
    tree.write(out, encoding="utf-8", xml_declaration=True)


def main():
    shutil.rmtree(UNPACKED, ignore_errors=True)
    res_dirs, packages, manifests = [], [], []
    for kind, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(TARGET, "aars", kind)
        if not os.path.isdir(folder):
            continue
        for aar in sorted(os.listdir(folder)):
            out = os.path.join(UNPACKED, aar[:-4])
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(out)
            into = os.path.join(TARGET, classes)
            libs = os.path.join(out, "libs")
            jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs))] \
                if os.path.isdir(libs) else []
            for jar in [os.path.join(out, "classes.jar")] + jars:
                if os.path.isfile(jar):
                    unpack_classes(jar, into)
            if kind != "main":
                continue
            manifests.append(os.path.join(out, "AndroidManifest.xml"))
            rtxt = os.path.join(out, "R.txt")
            if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
                with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as fh:
                    packages.append(re.search(r'package="([^"]+)"', fh.read()).group(1))
            if os.path.isdir(os.path.join(out, "res")):
                res_dirs.append(os.path.join(out, "res"))
    gen = os.path.join(TARGET, "generated-sources", "r")
    flat = os.path.join(TARGET, "aapt2")
    for d in (gen, flat):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    compiled = []
    for i, d in enumerate([os.path.join(ROOT, "src/main/res")] + res_dirs):
        compiled.append(os.path.join(flat, "%03d.zip" % i))
        subprocess.run(["aapt2", "compile", "--dir", d, "-o", compiled[-1]], check=True)
    merged = os.path.join(TARGET, "AndroidManifest.xml")
    merge_manifests(os.path.join(ROOT, "src/main/AndroidManifest.xml"), manifests, merged)
    # the libraries are the base, the app's resources an overlay over them
    cmd = ["aapt2", "link", "--auto-add-overlay", "-I", FRAMEWORK, "--manifest", merged]
    cmd += compiled[1:] + ["-R", compiled[0]]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--java", gen, "--extra-packages", ":".join(sorted(set(packages))),
            "-o", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    main()
