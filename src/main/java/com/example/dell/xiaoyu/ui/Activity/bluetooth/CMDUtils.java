/*
 * Builds a fixed-length command frame as a hex string. The frame has 22 byte slots, holding two
 * command type bytes, a zero byte, the length byte and up to 18 data bytes, followed by a
 * four-digit CRC-16 checksum. The checksum is computed once in the constructor over the int slots,
 * and getResultData formats the same slots as 44 hex characters and appends it.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import com.example.dell.xiaoyu.ui.other.CRC;

public class CMDUtils {
    /**
     * Unset slots, including index 2, stay 0, which matches the "00" that getResultData writes;
     * data longer than 18 values runs past index 21 and throws.
     */
    private int[] value=new int[22];
    private String checkSum;
    private int cmdType0;
    private int cmdType1;
    private int length;
    private int[] data;

    public CMDUtils(int cmdType0, int cmdType1, int length, int[] data) {
        this.cmdType0 = cmdType0;
        this.cmdType1 = cmdType1;
        this.length = length;
        this.data = data;
        initData();
    }

    private void initData() {
        value[0]=cmdType0;
        value[1]=cmdType1;
        value[3]=length;
        for (int i=0;i<data.length;i++){
            value[4+i]=data[i];
        }
        // Left-pads to four digits: a CRC of 0x1A gives "1a", then "001a". Integer.toHexString
        // yields lower-case letters, whereas the %02X slots are upper-case.
        checkSum= Integer.toHexString(CRC.crc16(value));
        if (checkSum.length() ==1) {
            checkSum = "000"+checkSum;
        }else if(checkSum.length() ==2){
            checkSum = "00"+checkSum;
        }else if(checkSum.length() ==3){
            checkSum = "0"+checkSum;
        }
    }
    public String getResultData(){
        String[] sourcestr = new String[22];
        sourcestr[0]=  String.format("%02X", cmdType0) ;
        sourcestr[1]=  String.format("%02X", cmdType1) ;
        sourcestr[2]=  "00" ;
        sourcestr[3]=String.format("%02X", length);
        for(int i=0;i<data.length;i++){
            sourcestr[4+i]=  String.format("%02X", data[i]) ;
        }
        for (int i=0;i<sourcestr.length;i++){
            if(sourcestr[i]==null){
                sourcestr[i]="00";
            }
        }
        StringBuffer stringBuffer=new StringBuffer();
        for (String str:sourcestr){
            stringBuffer.append(str);
        }
        stringBuffer.append(checkSum);
        return stringBuffer.toString();
    }
}
