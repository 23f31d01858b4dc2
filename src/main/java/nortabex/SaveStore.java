package nortabex;

import javax.microedition.rms.RecordStore;

/**
 *
 * handle saving and loading of records.
 *
 */
class SaveStore
{
    /**
     * an MIDP RecordStore Object, which is made persistent, even
     * if the application exits
     */
    private RecordStore store=null;

    /**
     * buffer used to store a record.
     */
    byte buffer[]=null;

    /**
     * construct the store. Open the RecordStore to be used.
     *
     * @param create indicates to the MIDP framework that the store
     *               should be created if it doesn't exist yet!
     */
    SaveStore(boolean create) throws Exception   
    {
        // With create false, opening fails with an exception when no store of this name exists
        // yet.
        store=RecordStore.openRecordStore("killboss",create);
    }

    /**
     * write a record out to the storage.
     *
     * @param recordId position to store the data
     * @param b buffer to be stored
     */
    public void writeRecord(int recordId,byte [] b) throws Exception
    {
	// setRecord replaces an existing record only; an id that was never added makes it throw.
	store.setRecord(recordId,b,0,b.length);
    }

    /**
     * read a record from the storage.
     *
     * @param recordId position of the record.
     * @return a buffer containing the records data.
     */
    public byte[] readRecord(int recordId) throws Exception
    {
	return store.getRecord(recordId);
    }

    /**
     * Check if the storage is empty
     */
    boolean isEmpty() throws Exception
    {
        if (store.getNumRecords()==0)
	    return true ;
        return false;
    }

    /**
     * close the storage.
     */
    public void close() throws Exception
    {
	store.closeRecordStore();
    }

    /**
     * append a new record to the storage.
     *
     * @param b buffer containing the record
     */
    public void appendRecord(byte [] b) throws Exception
    {
	// addRecord hands out the next record id, and RMS ids start at 1, so the first append becomes
	// record 1.
	store.addRecord(b,0,b.length);
    }
}
