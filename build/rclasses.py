#!/usr/bin/env python3
"""Writes the R classes from the one R.java that aapt made for the manifest's package.

- Styleable attributes that fixres.py had to drop (android: attributes that the API 29 framework apk
  lacks, such as lStar) are put back with their ids from android-all, as the libraries read them.
- The manifest package's R keeps every constant; its nested classes lose `final`, so that every
  other package's R (the app's own and each AAR's) can be a thin class whose nested classes extend
  them: the JVM finds a static field in the superclass, and javac still inlines the constants.
Usage: rclasses.py <aapt -J dir> <out dir> <packages a:b:c> <removed-android-attrs.txt> <android-all.jar>
"""
import os, re, subprocess, sys

src, out, packages, removed_file, android_all = sys.argv[1:6]
(r_path,) = [os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs if f == 'R.java']
text = open(r_path, encoding='utf-8').read()
main_pkg = re.search(r'^package ([\w.]+);', text, re.M).group(1)
text = re.sub(r'/\*\*.*?\*/\s*', '', text, flags=re.S)

removed = [l.split() for l in open(removed_file).read().splitlines() if l.strip()] if os.path.exists(removed_file) else []
if removed:
    consts = subprocess.run(['javap', '-cp', android_all, '-constants', 'android.R$attr'],
                            capture_output=True, text=True).stdout
    fw = {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', consts)}
    for styleable, attr in removed:
        arr = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
        if not arr or attr not in fw:
            continue
        old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', arr.group(1))]
        new = sorted(old + [fw[attr]])
        text = text.replace(arr.group(0), 'public static final int[] %s = {\n            %s\n        };'
                            % (styleable, ', '.join('0x%08x' % v for v in new)))
        def renumber(m):
            return '%s=%d;' % (m.group(1), new.index(old[int(m.group(2))]))
        text = re.sub(r'(public static final int %s_\w+)\s*=\s*(\d+);' % styleable, renumber, text)
        text = text.replace('public static final int[] %s = {' % styleable,
                            'public static final int %s_android_%s=%d;\n        public static final int[] %s = {'
                            % (styleable, attr, new.index(fw[attr]), styleable), 1)

text = text.replace('public static final class', 'public static class')
nested = re.findall(r'public static class (\w+) \{', text)

def write(pkg, body):
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(body)

write(main_pkg, text)
for pkg in sorted(set(p for p in packages.split(':') if p) - {main_pkg}):
    body = ['/* made by build/rclasses.py: the resources of %s */' % main_pkg,
            'package %s;' % pkg, '', 'public final class R {']
    for n in nested:
        body.append('    public static final class %s extends %s.R.%s {}' % (n, main_pkg, n))
    body.append('}')
    write(pkg, '\n'.join(body) + '\n')
