#!/usr/bin/env python3
"""Resource step of the Maven build (run in generate-sources).

1. Unpacks every AAR (target/aar/*.aar) and puts its classes on the class path: main ones into target/classes,
   androidx.test's monitor into target/test-classes.
2. aapt makes R for the app, lib.publics and every AAR package, and the resource package target/news.ap_;
   the app's R is copied as R2 (ButterKnife's ids).
3. Each folder under src/main/bundles/ becomes a shared-library resource package whose package id is the
   folder's name (0x7a, 0x47, 0x3f); the host stand-in loads them at start.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_APK = os.path.join(TARGET, "news.ap_")
GEN = os.path.join(TARGET, "generated-sources", "r")
TEST_ONLY = ("androidx.test.monitor",)
NO_RES = ("androidx.core.core",)  # androidx.core: its attrs clash with support-compat's; its classes alone serve flexbox
EXTRA = ["com.huawei.it.xinsheng.lib.publics"]


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd), result.stdout, result.stderr))


def unpack_classes(name, folder):
    out = os.path.join(TARGET, "test-classes" if name in TEST_ONLY else "classes")
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out, [n for n in z.namelist() if not n.startswith("META-INF/")])


def set_package_id(apk, package_id):
    """Writes package_id into every package chunk of the apk's resources.arsc."""
    with zipfile.ZipFile(apk) as z:
        entries = [(info, z.read(info.filename)) for info in z.infolist()]
    rewritten = []
    for info, data in entries:
        if info.filename == "resources.arsc":
            data = bytearray(data)
            offset = struct.unpack_from("<H", data, 2)[0]  # after the table header
            while offset < len(data):
                chunk_type, _, size = struct.unpack_from("<HHI", data, offset)
                if chunk_type == 0x0200:
                    struct.pack_into("<I", data, offset + 8, package_id)
                offset += size
            data = bytes(data)
        rewritten.append((info, data))
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in rewritten:
            z.writestr(info, data, zipfile.ZIP_STORED if info.filename == "resources.arsc" else zipfile.ZIP_DEFLATED)


def write_r2():
    """R2: ButterKnife's copy of the app's R, the same ids as constants for its annotations."""
    folder = os.path.join(GEN, "com", "huawei", "it", "xinsheng", "app", "news")
    with open(os.path.join(folder, "R.java"), encoding="utf-8") as r:
        text = r.read().replace("public final class R {", "public final class R2 {", 1)
    with open(os.path.join(folder, "R2.java"), "w", encoding="utf-8") as r2:
        r2.write(text)


def main():
    res_dirs, packages = [], []
    for aar in sorted(n for n in os.listdir(AARS) if n.endswith(".aar")):
        name = aar[:-4]
        folder = os.path.join(AARS, name)
        with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
            z.extractall(folder)
        unpack_classes(name, folder)
        res = os.path.join(folder, "res")
        if name in TEST_ONLY or name in NO_RES or not os.path.isdir(res) or not os.listdir(res):
            continue
        res_dirs += ["-S", res]
        manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

    if os.path.isdir(GEN):
        shutil.rmtree(GEN)
    os.makedirs(GEN)
    run("aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", GEN,
        "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res"),
        *res_dirs, "-I", FRAMEWORK, "--extra-packages", ":".join(packages + EXTRA), "-F", APP_APK)
    write_r2()

    bundles = os.path.join(ROOT, "src/main/bundles")
    out = os.path.join(TARGET, "bundles")
    os.makedirs(out, exist_ok=True)
    for name in sorted(os.listdir(bundles)):
        if not os.path.isdir(os.path.join(bundles, name, "res")):
            continue
        apk = os.path.join(out, name + ".apk")
        run("aapt", "package", "-f", "--shared-lib", "-M", os.path.join(bundles, name, "AndroidManifest.xml"),
            "-S", os.path.join(bundles, name, "res"), "-I", FRAMEWORK, "-I", APP_APK, "-F", apk)
        set_package_id(apk, int(name, 16))


if __name__ == "__main__":
    main()
