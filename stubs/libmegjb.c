/* Stands in for the China Mobile billing SDK native library (libmegjb.so); it holds nothing. */
