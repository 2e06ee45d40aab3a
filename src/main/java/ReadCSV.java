import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

// 読み込みする CSV ファイルを指定
class ReadCSV{

  String csvName;

  //==================================================================================================================
  // 概要 : コンストラクタ
  // 引数 : 1. String csvName 読み込む csvファイルの名前
  //==================================================================================================================

  public ReadCSV(String csvName){
    this.csvName = csvName;
  }

  //==================================================================================================================
  // 概要 : csvファイルを読み込みます
  // 引数 : void
  // 戻値 : String[] カンマと改行で区切られた値 (空の欄は値ではないので除く)
  //==================================================================================================================

  public String[] readCsvFile(){
    List<String> values = new ArrayList<String>();
    try{
      // csvName のファイルを読み込み、カンマと改行で区切る
      for(String value : new String(Files.readAllBytes(Paths.get(csvName))).split("[,\r\n]")){
        if(value.length() != 0){
          values.add(value);
        }
      }
    }catch(IOException e){
      // Like WriteCSV, errors are only printed, and a missing file holds no value.
      e.printStackTrace();
    }
    return values.toArray(new String[0]);
  }

  //==================================================================================================================
  // 概要 : csvファイルの値の数 (火災の数) を数えます
  // 引数 : void
  // 戻値 : int 値の数
  //==================================================================================================================

  public int countFire(){
    return readCsvFile().length;
  }
}
