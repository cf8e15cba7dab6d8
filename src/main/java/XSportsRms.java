/*
 * Keeps a fixed array of 17 ints in a record store named xsports, one record holding them as
 * consecutive ints written by DataOutputStream (68 bytes). The constructor opens or creates the
 * store and then loads it; an empty store gets the defaults and a newly added record.
 * DataSave(true) overwrites the record id found by the last load or save, while DataSave(false)
 * appends a new record and keeps its id. If the store cannot be opened, loading and saving do
 * nothing; store and I/O errors are caught silently.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class XSportsRms {
    private int recordId;
    private RecordStore store=null;
    public int data[]=null;
    
    private byte dataLength=17;
    public XSportsRms(){
        data=new int[ dataLength ];
        try{
            store=RecordStore.openRecordStore("xsports",true);
        }catch(Exception e){
            
        }
        DataLoad();
    }
    
    public void DataLoad(){
        if(store==null) return;
        byte b[]=null;
        try {
            if(store.getNumRecords()==0){
                resetDefaults();
                DataSave(false);
            }else{
                // Treats the newest record as the one just below the next id to be assigned, so a
                // next id of 5 loads record 4.
                recordId=store.getNextRecordID();//返回下一个记录编号
                if(recordId>0){
                    --recordId;
                }
                if( (b=store.getRecord(recordId))==null){
                    resetDefaults();
                }else{
                    ByteArrayInputStream bi=new ByteArrayInputStream(b);
                    DataInputStream di=new DataInputStream(bi);
                    int i;
                    for(i=0;i<dataLength;i++)
                        data[i]=di.readInt();
                    
                }
            }
          
        }catch(Exception e){
            
        }
        b=null;
        System.gc();
    }
    
    public void DataSave(boolean overwrite){
        if(store==null) return;
        ByteArrayOutputStream bo=new ByteArrayOutputStream();
        DataOutputStream dos=new DataOutputStream(bo);
        try{
            int i;
            for(i=0;i<dataLength;i++)
                dos.writeInt(data[i]);
        }catch(IOException e){
            
        }
        byte b[]=bo.toByteArray();
        try{
            if(overwrite)
                store.setRecord(recordId,b,0,b.length);
            else
                recordId=store.addRecord(b,0,b.length);
        }catch(RecordStoreException e){
            
        }
        b=null;
        System.gc();
    }

    /**
     * Only resets the array in memory; call DataSave to store the defaults.
     */
    public void init(){
        resetDefaults();
    }

    private void resetDefaults(){
        data[0]=1;
        data[1]=1;
        data[2]=0;
        data[3]=0;

		data[4]=-1;
		data[5]=-1;
		data[6]=-1;
		data[7]=-1;
		data[8]=0;
		data[9]=0;
		data[10]=0;
		data[11]=0;
		data[12]=0;

		data[13]=0;
		data[14]=0;
		data[15]=0;
		data[16]=0;
		
    }
}
