#!/usr/bin/env python3
"""Build step (run by build/resources.sh and build/routes.sh): what Jetifier does for the support-library
types that served ARouter jars still name. arouter-api 1.5.2's Postcard.withOptionsCompat takes
android.support.v4.app.ActivityOptionsCompat, the app passes androidx's; its _ARouter starts activities
through ActivityCompat and knows fragments as the support Fragment. arouter-compiler 1.5.2 knows
fragments as android.support.v4.app.Fragment; the app's are androidx's. Rewrites those class names
in the constant pool of the given class files."""
import struct, sys

NAMES = [(b'android/support/v4/app/ActivityOptionsCompat', b'androidx/core/app/ActivityOptionsCompat'),
         (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
         (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
         (b'android/support/media/ExifInterface', b'androidx/exifinterface/media/ExifInterface'),
         (b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def rewrite(path):
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = bytearray(data[:10]), 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln]
            for old, new in NAMES:
                s = s.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + ln
        else:
            size = SIZES[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
        n += 2 if tag in (5, 6) else 1
    out += data[i:]
    open(path, 'wb').write(bytes(out))

for p in sys.argv[1:]:
    rewrite(p)
