/*
 * Parses a raw section buffer into a c_2 result, choosing the format by the type fixed at
 * construction. Type 0 reads application entries into AitEntry objects, and any other type reads a
 * single event record. S only dispatches on type. Both parsers read the buffer's backing array up
 * to its limit, so the buffer must be array-backed.
 */
package app.synovia;

import F2.z_2;

import S2.c_2;
import S2.e_2;

import g4.g;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import t3.t_2;

public final class TableParser extends a.a_2 {

    @Override
    public final c_2 S(e_2 format, ByteBuffer data) {
        switch (this.type) {
            case 0:
                return parseAit(format, data);
            default:
                return parseEventInfo(format, data);
        }
    }

    public final int type;

    public TableParser(final int type) {
        this.type = type;
    }

    private c_2 parseAit(e_2 format, ByteBuffer data) {
        // Returns null unless the first byte is 0x74. This get() also advances the buffer's
        // position.
        if (data.get() != 0x74) {
            return null;
        }

        z_2 reader = new z_2(data.array(), data.limit());

        reader.s(12);
        int section_length = reader.i(12);
        // The last 4 bytes of the section are left unread
        int sectionEnd = reader.f() + section_length - 4;

        reader.s(44);
        reader.t(reader.i(12));
        reader.s(16);

        List<S2.b_2> aits = new ArrayList<>();

        // Each pass of this loop handles one entry and its descriptor loop, and the loop stops
        // once the position reaches sectionEnd.
        while (reader.f() < sectionEnd) {
            reader.s(48);

            int control = reader.i(8);

            reader.s(4);

            // Loop length
            int looplen = reader.i(12);
            int startPos = reader.f();
            String base = null;
            String path = null;

            while (reader.f() < startPos + looplen) {
                int tag = reader.i(8);
                int taglen = reader.i(8);
                int tagStart = reader.f();

                // Tag 2 contributes a base only when p equals 3. A later matching descriptor
                // overwrites an earlier base, and the same holds for the path from tag 21.
                if (tag == 2) {
                    int p = reader.i(16);
                    reader.s(8);

                    if (p == 3) {
                        // Protocol 3 carries the URL base
                        while (reader.f() < tagStart + taglen) {
                            int baselen = reader.i(8);
                            Charset charset = g.a;
                            byte[] baseBytes = new byte[baselen];
                            reader.k(baselen, baseBytes);
                            base = new String(baseBytes, charset);
                            int extcnt = reader.i(8);
                            for (int i = 0; i < extcnt; i++) {
                                reader.t(reader.i(8));
                            }
                        }
                    }
                } else if (tag == 21) {
                    // URL path
                    Charset charset = g.a;
                    byte[] pathBytes = new byte[taglen];
                    reader.k(taglen, pathBytes);
                    path = new String(pathBytes, charset);
                }

                // Jump to the end of the descriptor
                reader.p(8 * (tagStart + taglen));
            }
            // Moving to startPos + looplen after every entry skips any descriptor bytes that were
            // not read above, such as those of unknown tags.
            reader.p(8 * (startPos + looplen));

            if (base != null && path != null) {
                // An entry is kept only when both parts were found. For example, base "a/" and
                // path "b" give the URL "a/b".
                aits.add(new AitEntry(control, base.concat(path)));
            }
        }

        // null, rather than an empty result, signals a section with no complete entry.
        if (!aits.isEmpty()) {
            return new c_2(aits);
        } else {
            return null;
        }
    }

    /**
     * Reads two strings, two longs and the remaining bytes into a single entry.
     */
    private c_2 parseEventInfo(e_2 format, ByteBuffer data) {

        t_2 sectionData = new t_2(data.array(), data.limit());
        String transactionId=sectionData.p();
        // getClass() throws NullPointerException if the string is null, so a null transactionId or
        // state aborts parsing.
        transactionId.getClass();
        String state=sectionData.p();
        state.getClass();
        long duration=sectionData.o();
        long startTimestamp=sectionData.o();

        // Copies sectionData.a from index sectionData.b up to sectionData.c, and the entry
        // receives these as its trailing bytes.
        byte[] dataRemaining = new byte[sectionData.c - sectionData.b];
        System.arraycopy(sectionData.a, sectionData.b, dataRemaining, 0, dataRemaining.length);

        S2.b_2[] entries = new S2.b_2[1];
        U2.a_2 message=new U2.a_2(transactionId,state,duration,startTimestamp,dataRemaining);
        entries[0] = message;
        c_2 sct=new c_2(entries);

        return sct;
    }

}
