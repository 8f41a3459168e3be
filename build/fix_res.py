#!/usr/bin/env python3
"""Rewrites a copy of a library's res/ folder into what Debian's aapt (API 29 framework) reads:
folders for API 30 and later go, <id name=".."/> becomes <item type="id" ..>, <macro> values are put in
place of their @macro/ references, android:lStar goes, and an attribute listed twice in one
declare-styleable is listed once
(an android: one without a format); layouts may name an id before it is declared. Usage: fix_res.py RES_DIR"""
import os, re, shutil, sys

res = sys.argv[1]
for name in os.listdir(res):
    if re.search(r'-v(3\d|[4-9]\d)(-|$)', name):
        shutil.rmtree(os.path.join(res, name))

files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for text in texts.values():
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[m.group(1)] = m.group(2).strip()


def macro(m):
    value = macros[m.group(1)]
    return re.sub(r'@macro/([\w.]+)', macro, value)


def styleable(m):
    seen, lines = set(), []
    for line in m.group(0).split('\n'):
        line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
        attr = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if attr and attr.group(1) in seen:
            continue
        if attr:
            seen.add(attr.group(1))
        lines.append(line)
    return '\n'.join(lines)


for f, text in texts.items():
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([\w.]+)', macro, new)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<id name="([^"]*)">[^<]*</id>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
    new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
    new = re.sub(r'\s+android:lStar="[^"]*"', '', new)
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, new, flags=re.S)
    if '/layout' in f:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
