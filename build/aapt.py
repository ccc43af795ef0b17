#!/usr/bin/env python3
"""Compiles src/main/res with Debian's aapt into target/resources.ap_, each resource at the id R.java gives it.

R.java of the first commit is the R class, so the resource table must carry its ids: this writes a
values/public.xml for the resources that res/ holds (and declares every id of R.java) into a copy of res/.
Usage: build/aapt.py FRAMEWORK_RES_APK
"""
import os
import re
import shutil
import subprocess
import sys

R_JAVA = "src/main/java/com/zendavik/wula/stores/R.java"
OUT = "target/res"

r_ids = {}
kind = None
with open(R_JAVA, encoding="utf-8") as f:
    for line in f:
        m = re.search(r"class (\w+) \{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)=(0x[0-9a-fA-F]+);", line)
        if m:
            r_ids[(kind, m.group(1))] = m.group(2)

shutil.rmtree(OUT, ignore_errors=True)
shutil.copytree("src/main/res", OUT)

held = set()
for folder in os.listdir(OUT):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(OUT, folder)):
        if kind != "values":
            held.add((kind, name.split(".")[0]))
            continue
        with open(os.path.join(OUT, folder, name), encoding="utf-8") as f:
            text = f.read()
        for m in re.finditer(r'<(string|color|style)\s+name="([^"]+)"', text):
            held.add((m.group(1), m.group(2)))
        for m in re.finditer(r'<item\s+type="id"\s+name="([^"]+)"', text):
            held.add(("id", m.group(1)))

ids = ['<item type="id" name="%s"/>' % name for (kind, name) in sorted(r_ids)
       if kind == "id" and ("id", name) not in held]
public = ['<public type="%s" name="%s" id="%s"/>' % (kind, name, r_ids[(kind, name)])
          for (kind, name) in sorted(r_ids) if kind == "id" or (kind, name) in held]
os.makedirs(os.path.join(OUT, "values"), exist_ok=True)
for name, entries in (("r_ids.xml", ids), ("public.xml", public)):
    with open(os.path.join(OUT, "values", name), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(entries))

command = ["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", OUT,
           "-I", sys.argv[1], "-F", "target/resources.ap_"]
if os.path.isdir("src/main/assets"):
    command += ["-A", "src/main/assets"]
sys.exit(subprocess.call(command))
