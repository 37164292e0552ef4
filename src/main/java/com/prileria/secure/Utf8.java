/*
 * Static UTF-8 helpers: validation is delegated to one shared processor built in the static
 * initializer, encodedLength counts bytes for a UTF-16 sequence, and encodeUtf8 writes those bytes
 * into an array range. Both encoders reject a lone surrogate with UnpairedSurrogateException.
 * partialCodePoint packs up to three bytes into one int.
 */
package com.prileria.secure;

public final class Utf8 {
   public static final int zero;
   public static final Utf8Processor validator;

   public static boolean isWellFormed(byte[] input) {
      return validator.isValidUtf8(input, 0, input.length);
   }

   public static boolean isWellFormed(byte[] input, int index, int size) {
      return validator.isValidUtf8(input, index, size);
   }

   // Packs the bytes from index - 1 up to limit into one int, or returns -1 when they are malformed.
   public static int partialCodePoint(byte[] bytes, int index, int limit) {
      // limit - index must be 0, 1 or 2; any other gap throws AssertionError.
      byte b0 = bytes[index - 1];
      switch (limit - index) {
         case 0:
            // As signed bytes, b0 <= -12 accepts 0x80 through 0xF4, and b <= -65 accepts only
            // continuation bytes 0x80 through 0xBF.
            return b0 <= -12 ? b0 : -1;
         case 1: {
            byte b1 = bytes[index];
            return b0 <= -12 && b1 <= -65 ? b0 ^ b1 << 8 : -1;
         }
         case 2: {
            byte b1 = bytes[index];
            byte b2 = bytes[index + 1];
            return b0 <= -12 && b1 <= -65 && b2 <= -65 ? b0 ^ b1 << 8 ^ b2 << 16 : -1;
         }
         default:
            throw new AssertionError();
      }
   }

   public static int encodedLength(CharSequence sequence) {
      int utf16Length = sequence.length();
      int utf8Length = utf16Length;

      int i;
      // ASCII characters cost one byte each, which the starting count already includes.
      for (i = 0; i < utf16Length && sequence.charAt(i) < 128; i++) {
      }

      while (i < utf16Length) {
         char c = sequence.charAt(i);
         if (c < 2048) {
            // adds one for every char from U+0080 upwards
            utf8Length += 127 - c >>> 31;
            i++;
         } else {
            // From the first char at U+0800 or above, the rest is counted in one pass: +1 below
            // U+0800, +2 otherwise. For "aé€": 3 + 1 (é) + 2 (€) = 6.
            int extraLength = 0;
            int cpCount = sequence.length();

            while (i < cpCount) {
               if ((c = sequence.charAt(i)) < 2048) {
                  extraLength += 127 - c >>> 31;
               } else {
                  extraLength += 2;
                  if (c >= '\ud800' && c <= '\udfff') {
                     int cp = Character.codePointAt(sequence, i);
                     // codePointAt returns the char itself when no valid pair follows, so a value
                     // below 65536 marks a lone surrogate.
                     if (cp < 65536) {
                        throw new UnpairedSurrogateException(i, cpCount);
                     }

                     // The low half is skipped, so a pair adds 2 extra bytes on top of its 2
                     // chars, giving 4.
                     i++;
                  }
               }

               i++;
            }

            utf8Length += extraLength;
            break;
         }
      }

      // An overflowing sum wraps negative and so drops below utf16Length; the message adds 2^32 to
      // show the true count.
      if (utf8Length < utf16Length) {
         throw new IllegalArgumentException("UTF-8 length does not fit in int: " + ((long) utf8Length + 4294967296L));
      } else {
         return utf8Length;
      }
   }

   public static int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
      int utf16Length = in.length();
      int j = offset;
      int i = 0;
      int limit = offset + length;

      char c;
      // The ASCII fast path copies until the first non-ASCII char or the end of the output range.
      for(c = 0; i < utf16Length && i + offset < limit; ++i) {
         c = in.charAt(i);
         if (c >= 128) {
            break;
         }

         out[j + i] = (byte)c;
      }

      if (i == utf16Length) {
         // When all input is ASCII, the returned end position is offset plus the input length.
         return j + utf16Length;
      } else {
         int position = j + i;

         while(i < utf16Length) {
            c = in.charAt(i);
            if (c < 128 && position < limit) {
               out[position++] = (byte)c;
            } else if (c < 2048 && position <= limit - 2) {
               // Two-byte form, with a 110xxxxx lead and a 10xxxxxx tail: 'é' U+00E9 becomes 0xC3
               // 0xA9.
               out[position++] = (byte)(960 | c >>> 6);
               out[position++] = (byte)(128 | 63 & c);
            } else if ((c < '\ud800' || c > '\udfff') && position <= limit - 3) {
               // Three-byte form for non-surrogates: '€' U+20AC becomes 0xE2 0x82 0xAC.
               out[position++] = (byte)(480 | c >>> 12);
               out[position++] = (byte)(128 | 63 & c >>> 6);
               out[position++] = (byte)(128 | 63 & c);
            } else {
               // With fewer than 4 bytes of room left, a lone surrogate throws
               // UnpairedSurrogateException and anything else throws
               // ArrayIndexOutOfBoundsException.
               if (position > limit - 4) {
                  if (c >= '\ud800' && c <= '\udfff' && (i + 1 == in.length() || !Character.isSurrogatePair(c, in.charAt(i + 1)))) {
                     throw new UnpairedSurrogateException(i, utf16Length);
                  }

                  throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
               }

               char low;
               // This advances i onto the low surrogate; a failed pair reports the high
               // surrogate's index.
               if (i + 1 == in.length() || !Character.isSurrogatePair(c, low = in.charAt(++i))) {
                  throw new UnpairedSurrogateException(i - 1, utf16Length);
               }

               int codePoint = Character.toCodePoint(c, low);
               out[position++] = (byte)(240 | codePoint >>> 18);
               out[position++] = (byte)(128 | 63 & codePoint >>> 12);
               out[position++] = (byte)(128 | 63 & codePoint >>> 6);
               out[position++] = (byte)(128 | 63 & codePoint);
            }

            ++i;
         }

         // The result is one past the last byte written.
         return position;
      }
   }

   static {
      zero = 0;
      // validator is assigned the same processor whether or not this check passes.
      if (UnsafeAccess.hasUnsafeArrayOperations() && UnsafeAccess.hasUnsafeByteBufferOperations()) {
         // reading the field makes sure its class is loaded
         int unused = UnsafeOffsets.byteArrayBaseOffset;
      }

      validator = new DefaultUtf8Processor();
   }
}
