package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * A list of strings kept in one record of a record store.
 */
public final class SaveData {

	public static void save(String name, String[] data) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// The count goes first so that load can size its array. writeUTF gives each string its
			// own length.
			out.writeInt(data.length);
			for (int i = 0; i < data.length; i++) {
				out.writeUTF(data[i]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(name, true);
			// A new store's first record gets the id 1, which is the record load reads.
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(1, record, 0, record.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Error in SaveData.save() :- " + e);
		}
	}

	/** The strings last saved under the name, in order, or null where none were. */
	public static String[] load(String name) {
		try {
			// false, so that loading never creates a store. A missing store throws and ends in
			// null.
			RecordStore store = RecordStore.openRecordStore(name, false);
			byte[] record = store.getNumRecords() == 0 ? null : store.getRecord(1);
			// The store is closed before parsing, so a record that fails to parse, and returns
			// null below, leaves the store closed.
			store.closeRecordStore();
			if (record == null) {
				return null;
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
			String[] data = new String[in.readInt()];
			for (int i = 0; i < data.length; i++) {
				data[i] = in.readUTF();
			}
			return data;
		} catch (Exception e) {
			// no store of that name yet
			return null;
		}
	}
}
