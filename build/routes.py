#!/usr/bin/env python3
"""Build step (run by build/routes.sh): the two parts of ARouter's Gradle tooling that a Maven build lacks.
  routes.py list CLASSES      prints the classes that carry @Route (for arouter-compiler to process)
  routes.py register CLASSES  what the arouter-register plugin does: fills LogisticsCenter.loadRouterMap()
                              with register("...") calls for every route root, provider and interceptor
                              group in com.alibaba.android.arouter.routes (the app's and arouter-api's)."""
import os, struct, sys

SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
ROUTE = b'Lcom/alibaba/android/arouter/facade/annotation/Route;'
GROUPS = ('ARouter$$Root$$', 'ARouter$$Providers$$', 'ARouter$$Interceptors$$')


def list_routes(classes):
    for root, _, files in os.walk(classes):
        for f in files:
            if f.endswith('.class'):
                path = os.path.join(root, f)
                if ROUTE in open(path, 'rb').read() and not path.startswith(os.path.join(classes, 'com/alibaba')):
                    print(os.path.relpath(path, classes)[:-6].replace(os.sep, '.').replace('$', '.'))


def read_pool(data):
    count, i, pool = struct.unpack('>H', data[8:10])[0], 10, [None]
    while len(pool) < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            pool.append((1, data[i + 3:i + 3 + ln]))
            i += 3 + ln
        else:
            pool.append((tag, data[i + 1:i + 1 + SIZES[tag]]))
            i += 1 + SIZES[tag]
            if tag in (5, 6):
                pool.append(None)
    return pool, i


def register(classes):
    routes = os.path.join(classes, 'com/alibaba/android/arouter/routes')
    names = sorted('com.alibaba.android.arouter.routes.' + f[:-6] for f in os.listdir(routes)
                   if f.endswith('.class') and f.startswith(GROUPS))
    path = os.path.join(classes, 'com/alibaba/android/arouter/core/LogisticsCenter.class')
    data = open(path, 'rb').read()
    pool, end = read_pool(data)
    utf8 = {e[1]: n for n, e in enumerate(pool) if e and e[0] == 1}
    if names[0].encode() in utf8:
        return
    extra, count = bytearray(), len(pool)

    def add(tag, body):
        nonlocal count
        extra.extend(bytes([tag]) + body)
        count += 1
        return count - 1

    def utf(s):
        return utf8[s] if s in utf8 else add(1, struct.pack('>H', len(s)) + s)

    this_class = struct.unpack('>H', data[end + 2:end + 4])[0]
    nat = add(12, struct.pack('>HH', utf(b'register'), utf(b'(Ljava/lang/String;)V')))
    method = add(10, struct.pack('>HH', this_class, nat))
    strings = [add(8, struct.pack('>H', utf(n.encode()))) for n in names]
    out = bytearray(data[:8]) + struct.pack('>H', count) + data[10:end] + extra
    i = end + 6
    i += 2 + 2 * struct.unpack('>H', data[i:i + 2])[0]  # interfaces
    i = skip_members(data, i)  # fields
    methods, i = struct.unpack('>H', data[i:i + 2])[0], i + 2
    for _ in range(methods):
        name = pool[struct.unpack('>H', data[i + 2:i + 4])[0]][1]
        attrs, j = struct.unpack('>H', data[i + 6:i + 8])[0], i + 8
        for _ in range(attrs):
            ln = struct.unpack('>I', data[j + 2:j + 6])[0]
            if name == b'loadRouterMap' and pool[struct.unpack('>H', data[j:j + 2])[0]][1] == b'Code':
                old = data[j + 14:j + 14 + struct.unpack('>I', data[j + 10:j + 14])[0]]
                code = old[:-1]  # registerByPlugin = false, then the plugin's calls, then return
                for s in strings:
                    code += b'\x13' + struct.pack('>H', s) + b'\xb8' + struct.pack('>H', method)
                code += b'\xb1'
                body = data[j + 6:j + 8] + data[j + 8:j + 10] + struct.pack('>I', len(code)) + code + b'\0\0\0\0'
                patched = data[j:j + 2] + struct.pack('>I', len(body)) + body
                open(path, 'wb').write(bytes(out) + data[end:j] + patched + data[j + 6 + ln:])
                return
            j += 6 + ln
        i = j


def skip_members(data, i):
    n, i = struct.unpack('>H', data[i:i + 2])[0], i + 2
    for _ in range(n):
        attrs, i = struct.unpack('>H', data[i + 6:i + 8])[0], i + 8
        for _ in range(attrs):
            i += 6 + struct.unpack('>I', data[i + 2:i + 6])[0]
    return i


if __name__ == '__main__':
    {'list': list_routes, 'register': register}[sys.argv[1]](sys.argv[2])
