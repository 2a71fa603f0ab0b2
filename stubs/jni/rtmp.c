/* Stand-in for librtmp, the RTMP protocol library that libJWRtmp links against: the RTMP reader stand-in (JWRtmp.c) needs nothing from it, so it is empty. */
