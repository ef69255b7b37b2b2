#!/usr/bin/env python3
"""Rewrites the unpacked AAR resources (target/aars/*/res) so that Debian's aapt (v1) takes them.

The AARs are compiled for aapt2 and newer platforms; aapt v1 and the API 29 framework apk need:
- <id name="x"/> as <item type="id" name="x"/>, and <dimen>30%</dimen> as an <item> of type dimen;
- <macro> elements dropped and every @macro/x reference replaced by the macro's value;
- no format on <attr name="android:..."> inside declare-styleable;
- no android: attribute that the framework apk lacks (the dropped ones are written to
  removed-android-attrs.txt, and rclasses.py puts them back into R with their real ids);
- no resource folder qualified for a newer API than the framework apk;
- every id that is referenced with @id/ declared up front (aapt v1 does not make it on first use),
  in an extra res folder zz-aapt1-ids.
Usage: fixres.py <target/aars> <framework-res.apk> <framework api>
"""
import os, re, subprocess, sys

root, framework, api = sys.argv[1], sys.argv[2], int(sys.argv[3])
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
fw_attrs = set(re.findall(r'android:attr/(\w+):', dump))

res_dirs = sorted(os.path.join(root, d, 'res') for d in os.listdir(root)
                  if os.path.isdir(os.path.join(root, d, 'res')))

def xml_files(res):
    for sub in sorted(os.listdir(res)):
        path = os.path.join(res, sub)
        m = re.search(r'-v(\d+)(-|$)', sub)
        if m and int(m.group(1)) > api:
            subprocess.run(['rm', '-rf', path])
            continue
        for name in sorted(os.listdir(path)):
            if name.endswith('.xml'):
                yield sub, os.path.join(path, name)

macros = {}
files = []
for res in res_dirs:
    for sub, f in xml_files(res):
        text = open(f, encoding='utf-8').read()
        files.append((sub, f, text))
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()

def macro_value(name):
    value = macros[name]
    while value.startswith('@macro/'):
        value = macros[value[len('@macro/'):]]
    return value

removed = []
ids = set()
for sub, f, text in files:
    new = text
    if sub.startswith('values'):
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)

        def styleable(m):
            body = m.group(2)
            def attr(a):
                name = a.group(1)
                if name not in fw_attrs:
                    removed.append((m.group(1), name))
                    return ''
                return '<attr name="android:%s"/>' % name
            body = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?/>', attr, body)
            return '<declare-styleable name="%s">%s</declare-styleable>' % (m.group(1), body)
        new = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, new, flags=re.S)
        new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                     lambda a: a.group(0) if a.group(1) in fw_attrs else '', new)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macro_value(m.group(1)), new)
    ids.update(re.findall(r'"@id/([\w.]+)"', new))
    ids.update(re.findall(r'>@id/([\w.]+)<', new))
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)

os.makedirs(os.path.join(root, 'zz-aapt1-ids', 'res', 'values'), exist_ok=True)
with open(os.path.join(root, 'zz-aapt1-ids', 'res', 'values', 'ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids):
        out.write('    <item type="id" name="%s"/>\n' % i)
    out.write('</resources>\n')
with open(os.path.join(root, 'removed-android-attrs.txt'), 'w') as out:
    for styleable, attr in sorted(set(removed)):
        out.write('%s %s\n' % (styleable, attr))
