#!/usr/bin/env python3
"""Puts the AARs' classes on the class path and makes R and the resource package with Debian's aapt.

Usage: aars.py <build dir> <project dir>. The dependency plugin has copied the main AARs into <build dir>/aars and
all AARs, test ones too, into <build dir>/aars-test; the test-only AARs' classes go to
<build dir>/aar-test-classes, which surefire adds to the test class path.
"""
import os, re, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, unpacked, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(stamp, "w").close()
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF")])
    return out


def main():
    target = os.path.abspath(sys.argv[1])
    base = os.path.abspath(sys.argv[2])
    unpacked = os.path.join(target, "aar-unpacked")
    main_aars = sorted(os.listdir(os.path.join(target, "aars")))
    res_dirs, packages = [], []
    for aar in main_aars:
        out = unpack(os.path.join(target, "aars", aar), unpacked, os.path.join(target, "classes"))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    test_dir = os.path.join(target, "aars-test")
    for aar in sorted(os.listdir(test_dir)) if os.path.isdir(test_dir) else []:
        if aar not in main_aars:
            unpack(os.path.join(test_dir, aar), unpacked, os.path.join(target, "aar-test-classes"))

    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-I", FRAMEWORK, "-J", gen, "-F", apk, "-S", os.path.join(base, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)

    conf = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quanenia.tlgj\n"
                % (apk, manifest))


if __name__ == "__main__":
    main()
