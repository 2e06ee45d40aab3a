/*
 * Holds one string and a file name, and makeCsvFile writes that string unchanged as the file's
 * entire contents, adding no separators or line break.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

// 書き込みする CSV ファイルを指定
class WriteCSV{
  
  String csvName;
  String csvText;

  //==================================================================================================================
  // 概要 : コンストラクタ
  // 引数 : 1. String csvText csvに書き込む文字列
  // 　　 : 2. String csvName 書き込む csvファイルの名前
  //==================================================================================================================

  public WriteCSV(String csvText, String csvName){
    this.csvText = csvText;
    this.csvName = csvName;
  }

  //==================================================================================================================
  // 概要 : csvファイルを作ります
  // 引数 : void
  // 戻値 : void
  //==================================================================================================================

  public void makeCsvFile(){
    try{
      // csvName のファイルを作る
      File file = new File(csvName);
      // false opens the file for overwriting, so previous contents are discarded.
      BufferedWriter bw = new BufferedWriter(new FileWriter(file,false));
   
      try{
        // 文字列を書き込む
        bw.write(csvText);
      }finally{
        // ファイルを閉じる
        bw.close();
      }
    }catch(FileNotFoundException e){
      // Failures are only printed, so the caller cannot tell whether the file was written.
      e.printStackTrace();
    }catch(IOException e){
      e.printStackTrace();
    }
  }
}
