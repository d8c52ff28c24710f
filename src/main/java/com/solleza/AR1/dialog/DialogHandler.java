/*
 * Routes message code 1 to the timer owner's onTimerTick and every other code to its onMessage;
 * once stopTimer clears timerOwner, messages are dropped.
 */
package com.solleza.AR1.dialog;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
		final BaseDialog dialog; 
    
    DialogHandler(BaseDialog d){
    		dialog = d;
    	}
    	
        @Override
        public void handleMessage(Message msg){
         if(msg.what==1){
        	 if(dialog.timerOwner!=null){
        		 dialog.timerOwner.onTimerTick();
        	 }
         }else{
        	 if(dialog.timerOwner!=null){
        		 dialog.timerOwner.onMessage( msg );
        	 }
         }
      }
  }
