/*
 * Static helpers for diagnostics and storage: a memory report combining ActivityManager, Java heap
 * and native heap figures, ASCII filtering, media scanning of a single file, and a map of storage
 * mount points. getMountPoints relies on findMountPoints, which reads vold.fstab and falls back to
 * /proc/mounts. It then makes sure the root and the mounted sdcard appear. The result is a TreeMap
 * keyed by path, so iteration is sorted.
 */
package com.solleza.AR1.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Debug;
import android.os.Environment;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.app.MainActivity;
import com.solleza.AR1.storage.MountPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.TreeMap;

public class SystemInfo {
  /**
   * Divides by 1048576 and prints one decimal with width 3, so 1572864 bytes gives "1.5 MB".
   */
  public static String formatMegabytes(long bytes){
	     Double   mb = bytes/1048576.00;
	     return String.format("%3.1f MB", mb );
  }
  
  public static String memoryStatus(Activity mctx){
	  ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	  ActivityManager mgr =  (ActivityManager) mctx.getSystemService(Context.ACTIVITY_SERVICE);
	  mgr.getMemoryInfo( mi );
	  // Integer division truncates, so 1.9 MB available shows as 1 MB.
	  long free_mem = mi.availMem/(1024*1024);
	  
  // mctx must be a MainActivity because of the cast in the last line. memState is multiplied by
  // 1024 before formatting, so 2048 gives "2.0 MB".
  String memStat = "\nMemory Status:\nAvaliable     : "+free_mem+" MB\n"+
	          "Low Memory    : "+(  mi.lowMemory ?  "yes" :"no")+"\n"+
	          "Mem threshold : "+SystemInfo.formatMegabytes(  mi.threshold )+"\n"+
	          "J Max memory  : "+SystemInfo.formatMegabytes(Runtime.getRuntime().maxMemory())+"\n"+
              "J Heap size   : "+SystemInfo.formatMegabytes(Runtime.getRuntime().totalMemory())+"\n"+
            "J Heap free   : "+SystemInfo.formatMegabytes(Runtime.getRuntime().freeMemory())+"\n"+
            "Native H alloc: "+SystemInfo.formatMegabytes(Debug.getNativeHeapAllocatedSize())+"\n"+
            "Native H free : "+SystemInfo.formatMegabytes(Debug.getNativeHeapFreeSize())+"\n"+
            "Native H total: "+SystemInfo.formatMegabytes( Debug.getNativeHeapSize())+"\n"+
            "Tot RAM       : "+formatMegabytes(( (MainActivity)mctx).memState*1024L);
  
  return memStat;
  }

  /**
   * Characters with a code above 127 become spaces and the length is kept. Null and empty input
   * come back unchanged.
   */
  public static String replaceNonAscii(String original){
	  if((original==null)||(original.length()==0)){
		  return original;
	  }
	  char[] temp  = original.toCharArray();
	  for(int i = 0; i<temp.length;i++){
	   // Each UTF-16 unit is checked on its own, so é becomes one space and a character outside
	   // the Basic Multilingual Plane becomes two.
	   if(temp[i]>127){ temp[i] = ' ';}
	  }
	  return new String(temp);
  }

  // ============== MOUNT POINTS - HACK
  public static Map getMountPoints () {
      Map roots = findMountPoints();
      // always add "/"
      roots.put("/", new MountPoint("/", "Root dir [ / ]"));
      // and also add the sdcard if it is mounted and not there yet
      String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
      if (!roots.containsKey(sdcard) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          roots.put(sdcard, new MountPoint(sdcard, "sdcard"));
      }
      return roots;
  }

  public static void scanFile (Context ctx, String path, String type) {
      try {
    	  // The connection is stored on the client before connect(), whose callbacks reach the
    	  // client as its listener; any failure is logged, not thrown.
    	  MediaScanClient client = new MediaScanClient(path,type);
    	  client.connection = new MediaScannerConnection(ctx, client);
    	
			client.connection.connect();
      } catch (Exception e) {
          MPGLGE.logException("scanFile", e, false);
      }        
  }

  /**
   * Finds all possible mount points.
   * @return Map containing the mount points.
   *         Key: The mount point path.
   *         Value: The MountPoint entry for that path.
   */
  private static Map findMountPoints () {
      
      TreeMap result = new TreeMap();
      boolean found = false;
      try (BufferedReader in = new BufferedReader(new FileReader("/etc/vold.fstab"))) {
          while(true) {
              String line = in.readLine();
              if (line == null)
                  break;
              line = line.trim();
              // Only spaces separate fields; lines with fewer than three fields are skipped.
              String[] parts = line.split(" +");
              if (parts.length < 3)
                  continue;
              String keyword = parts[0];
              String label = parts[1];
              String mp = parts[2];
              // A line such as dev_mount sdcard /mnt/sdcard ... is kept when /mnt/sdcard exists,
              // and is labelled sdcard [/mnt/sdcard].
              if (0 == keyword.compareToIgnoreCase("dev_mount") && new File(mp).exists()) {
                  result.put(mp, new MountPoint(mp, label + " [" + mp + "]"));
                  found = true;
              }
          }
          // Root is added only when at least one dev_mount line matched.
          if (found)
              result.put("/", new MountPoint("/", "Root dir [ / ]"));
      } catch (Exception e) {
      }
      
      // fall back to /proc/mounts
      
      if (!found)
          try (BufferedReader in = new BufferedReader(new FileReader("/proc/mounts"))) {
            while(true) {
                  String line = in.readLine();
                  if (line == null)
                      break;
                  line = line.trim();
                  String[] parts = line.split(" +");
                  if (parts.length < 3)
                      continue;
                  String device = parts[0];
                  String mount =  parts[1];
                  String fs =     parts[2];
                  
                  // Kept lines need a non-tmpfs file system, a device containing vold and a mount
                  // path containing sdcard. Labels count up from the current map size, so the
                  // first one is Drive 1.
                  if (!fs.equals("tmpfs") && device.contains("vold") && mount.contains("sdcard")) {
                      result.put(mount, new MountPoint(mount, "Drive " + (result.size() + 1) + " [" + mount + "]"));
                      found = true;
                  }
              }
          } catch (Throwable e) {
          
          }
      
      return result;
  }




}
