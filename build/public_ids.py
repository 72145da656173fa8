#!/usr/bin/env python3
"""Writes values/public.xml for aapt 1 so that every resource res/ defines gets the id that R.java gives it.
Usage: public_ids.py R.java res-dir out-res-dir"""
import os, re, sys
rjava, res, out = sys.argv[1:4]
ids, cur = {}, None
for line in open(rjava, encoding="utf-8"):
    m = re.search(r"class (\w+) \{", line)
    if m and m.group(1) != "R":
        cur = m.group(1)
    m = re.search(r"int (\w+) = (\d+);", line)
    if m:
        ids[(cur, m.group(1))] = int(m.group(2))
defined, layout_ids = {}, set()
for d in sorted(os.listdir(res)):
    typ = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        text = open(os.path.join(res, d, f), encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
        if typ != "values":
            defined[(typ, f.split(".")[0])] = f.split(".")[0]
            layout_ids.update(re.findall(r'"@\+id/(\w+)"', text))
            continue
        for tag, name in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
            t = {"string-array": "array", "integer-array": "array", "declare-styleable": None, "attr": None,
                 "public": None, "enum": None, "flag": None}.get(tag, tag)
            if tag == "item":
                m = re.search(r'<item\s[^>]*type="(\w+)"[^>]*name="%s"|<item\s[^>]*name="%s"[^>]*type="(\w+)"' % (re.escape(name), re.escape(name)), text)
                t = m and (m.group(1) or m.group(2))
            if t:
                defined[(t, name.replace(".", "_"))] = name
for i in layout_ids:
    defined.setdefault(("id", i), i)
lines = []
for (t, n), xml_name in sorted(defined.items()):
    if (t, n) in ids:
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, xml_name, ids[(t, n)]))
        if t == "id":
            lines.append('  <item type="id" name="%s"/>' % xml_name)
os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))
