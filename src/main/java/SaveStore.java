/*
 * Keeps the save data as one record in the record store named "game", with a copy held in a static
 * byte array. init opens or creates the store and loads record 1 into that array, falling back to
 * a zeroed 600-byte array, and must run before createInput or createOutput, which both use the
 * array. An output buffers what is written to it; close copies those bytes into the array at the
 * given offset and writes the whole array back as record 1.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveStore extends DataOutputStream {
    private ByteArrayOutputStream buffer;
    private int recordId;
    private byte[] record;
    private int offset;
    private static byte[] cachedData;
    private static RecordStore recordStore;

    public static DataOutputStream createOutput(int offset) {
        return new SaveStore(new ByteArrayOutputStream(), 1, cachedData, offset);
    }

    public static DataInputStream createInput(int offset) {
        // Reads the array as it stands, so bytes written to an output show up here only after that
        // output is closed.
        return new DataInputStream(new ByteArrayInputStream(cachedData, offset, cachedData.length));
    }

    public final void close() {
        RecordStore recordStore = null;

        try {
            this.buffer.flush();
            byte[] bytes = this.buffer.toByteArray();
            // The record field is the shared static array, so this copy also changes what later
            // inputs read; a copy that runs past its end throws and is only printed.
            System.arraycopy(bytes, 0, this.record, this.offset, bytes.length);
            // Passing false means the store must already exist, which init ensures.
            recordStore = RecordStore.openRecordStore("game", false);
            recordStore.setRecord(this.recordId, this.record, 0, this.record.length);
        } catch (Exception e) {
            System.out.println("[RecordAcess][ERROR] = " + e.toString());
        } finally {
            // Closing in finally releases the store even when the copy or write fails; close
            // errors are dropped.
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (RecordStoreException closeError) {
            }

        }

    }

    private SaveStore(ByteArrayOutputStream buffer, int recordId, byte[] record, int offset) {
        super(buffer);
        this.buffer = buffer;
        this.recordId = 1;
        this.record = record;
        this.offset = offset;
    }

    public static void init(int value) {
        try {
            recordStore = RecordStore.openRecordStore("game", true);
        } catch (Exception e) {
            System.out.println("record init exception\n " + e.toString());
            Alert.show(e.toString());
            // The program goes on with a zeroed record kept in memory only.
            cachedData = new byte[600];
            return;
        }

        try {
            // A fresh store has no records, so a zeroed 600-byte record is added and becomes
            // record 1.
            if (recordStore.getNumRecords() < 1) {
                createRecord(600);
                return;
            }

            try {
                cachedData = recordStore.getRecord(1);
            } catch (Exception e) {
                System.out.println("record init read exception\n " + e.toString());
                Alert.show(e.toString());
            }
        } catch (RecordStoreNotOpenException e) {
            createRecord(600);
        }

    }

    private static void createRecord(int size) {
        cachedData = new byte[size];

        try {
            recordStore.addRecord(cachedData, 0, size);
        } catch (Exception e) {
            System.out.println("record init create exception\n " + e.toString());
            Alert.show(e.toString());
        }

    }
}
