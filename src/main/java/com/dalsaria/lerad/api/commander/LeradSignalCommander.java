/*
 * Maps a command key to the framework module it belongs to, using the key's hundreds range.
 */
package com.dalsaria.lerad.api.commander;

/***
 *
 * Project Name:LeradApi
 * Class:   LeradSignalCommander
 * Description:
 * 1:指令管理类
 *
 ***/
public class LeradSignalCommander {
    //获取指令所属模块
    public static int getFrameWorkCategory(int commandKey){
        // Each block of 100 keys is one category: for example 0-99 gives 0, 250 gives 2 and 899
        // gives 8. Keys below 0 or above 899 fall through to the final branch and yield -1.
        if (0<=commandKey&&commandKey<=99){
            return 0;
        }else if (100<=commandKey&&commandKey<=199){
            return 1;
        }else if (200<=commandKey&&commandKey<=299){
            return 2;
        }else if (300<=commandKey&&commandKey<=399){
            return 3;
        }else if (400<=commandKey&&commandKey<=499){
            return 4;
        }else if (500<=commandKey&&commandKey<=599){
            return 5;
        }else if (600<=commandKey&&commandKey<=699){
            //添加6模块
            return 6;
        }else if (700<=commandKey&&commandKey<=799){
            return 7;
        }else if (800<=commandKey&&commandKey<=899){
            return 8;
        }else {
            //错误的指令范围
            return -1;
        }
    }
}
