#!/usr/bin/env python3
"""Keeps the numeric ids of the old hand-kept R classes: writes res/values/public.xml for every
resource that res/ defines and the old R named, and res/values/ids.xml for the ids among them
(aapt does not count an @+id in a layout as defined for public.xml). Run from the repo root."""
import glob, os, re

old, t = {}, None
for line in open('.ci/old-R.java.txt'):  # the old com.dorrito.R; com.brinofen.iposdemo.R was a subset
    m = re.match(r'\s*public static final class (\w+)', line)
    t = m.group(1) if m else t
    m = re.match(r'\s*public static final int (\w+) = (0x\w+);', line)
    if m:
        old[(t, m.group(1))] = m.group(2)

defined = set()
res = 'src/main/res'
for path in glob.glob(res + '/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.basename(path).split('.')[0]
    if folder != 'values':
        defined.add((folder, name))
        if folder == 'layout':
            for i in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                defined.add(('id', i))
        continue
    if name in ('public', 'ids'):
        continue
    text = open(path, encoding='utf-8').read()
    for tag, n in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|attr|declare-styleable|item)\b[^>]*?name="([^"]+)"', text):
        t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
        defined.add((t, n.replace('.', '_')))
    for n in re.findall(r'<item[^>]*type="id"[^>]*name="(\w+)"|<item[^>]*name="(\w+)"[^>]*type="id"', text):
        defined.add(('id', n[0] or n[1]))

pins = sorted((k, v) for k, v in old.items() if k in defined and k[0] != 'styleable')
ids = sorted(n for (t, n), v in pins if t == 'id')
styles = {}
for path in glob.glob(res + '/values*/*.xml'):
    for n in re.findall(r'<style\b[^>]*name="([^"]+)"', open(path, encoding='utf-8').read()):
        styles[n.replace('.', '_')] = n
with open(res + '/values/ids.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
    f.write('</resources>\n')
with open(res + '/values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in pins:
        f.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, styles.get(n, n) if t == 'style' else n, v))
    f.write('</resources>\n')
print(len(pins), 'pinned,', len(ids), 'ids')
