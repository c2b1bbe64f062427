import javax.microedition.rms.RecordStore;

/**
 * This is a wrapper class for the managment of the stats
 * record store.
 * The class-level saveCount data shows how often the program has tried to store
 * data in the past.
 * 
 * @see                 javax.microedition.rms.RecordStore
 *
 */



public class StatsStore
{
    
    RecordStore store = null;
    
    /**
     * Counts calls to recordResult, including those that fail.
     */
    public int saveCount = 0;

    
    
    /*
     * This records the result of a duel with the AI
     * @param gameResult - The result of the duel
     */
    
    public void recordResult(int gameResult)
    {
        saveCount++;
        
        // Any exception is dropped without a trace, and that result is not saved.
        try
        {
            // The store is created on first use. Record 1 holds wins and record 2 holds losses,
            // each as decimal text.
            store = RecordStore.openRecordStore("DurakRS", true);
            
            synchronized(store)
            {
                if(store.getNumRecords() == 2) // we increment the matching win or loss record
                {
                    int statWin = 0;
                    int statLoss = 0;
                    String newRecord;
                    
                                
                   byte[] storeData1 = store.getRecord(1);
                   byte[] storeData2 = store.getRecord(2);
                                
                   statWin = Integer.parseInt(new String(storeData1));
                   statLoss = Integer.parseInt(new String(storeData2));
                                
                                
                   // Only 1 or 2 changes a count; any other value rewrites both counts unchanged.
                   statWin = (gameResult == 1) ? statWin + 1 : statWin;
                   statLoss = (gameResult == 2) ? statLoss + 1 : statLoss;
                                
                   newRecord = "" + statWin;
                   byte[] saveData = newRecord.getBytes();
                   store.setRecord(1, saveData, 0, saveData.length);
                                
                   newRecord = "" + statLoss;
                   saveData = newRecord.getBytes();
                   store.setRecord(2, saveData, 0, saveData.length);
                                
                }
                else // initial record store (record 1: wins, record 2: losses)
                {
                    String initializer1 = "1";
                    String initializer2 = "0";
                    
                    
                    byte[] initData1 = initializer1.getBytes();
                    byte[] initData2 = initializer2.getBytes();
                    
                    
                    // A fresh store numbers records from 1, so the order of addRecord decides
                    // which record holds wins. Result 1 writes "1" then "0"; any other value
                    // writes "0" then "1", which counts as one loss.
                    if(gameResult == 1)
                    {
                        store.addRecord(initData1, 0, initData1.length);
                        store.addRecord(initData2, 0, initData2.length);
                    }
                    else
                    {
                        store.addRecord(initData2, 0, initData2.length);
                        store.addRecord(initData1, 0, initData1.length);
                    }
                }
            }
            
            store.closeRecordStore();
            
            
        }
        catch(Exception e)
        {
            
        }
        
        
    }
    
    
    /**
     * @return the number of wins or losses
     * @param gameResult the record to read: 1 for wins, 2 for losses
     */
    
    public int getCount(int gameResult)
    {
        try
        {
            // Opened without creating it, so before any save this throws and the method returns 0.
            store = RecordStore.openRecordStore("DurakRS", false);
            
            if(store.getNumRecords() == 2)
            {
                int stat = 0;
                // gameResult is used directly as the record ID: 1 for wins, 2 for losses.
                byte[] data = store.getRecord(gameResult);
                
                stat = Integer.parseInt(new String(data));
                
                store.closeRecordStore();
                
                return stat;
            }
            else
            {
                store.closeRecordStore();
                return 0;
                
            }
            
            
        } 
        catch(Exception e)
        {
            return 0;
        }
        
        
        
    }
    
   

    
}
