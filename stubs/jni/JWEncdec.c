/* Stand-in for libJWEncdec, the codec library that libJWRtsp, libJWStream and libJWMedia link against: their stand-ins need nothing from it, so it is empty. */
