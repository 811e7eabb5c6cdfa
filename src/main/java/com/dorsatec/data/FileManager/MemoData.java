/*
 * Keeps long-lived objects in a concurrent map keyed by class name plus an optional tag, and
 * persists the whole map to a file named Memo.d. init creates the FileUtils helper, resolves that
 * file, then calls load so any saved map replaces the empty one; save writes the current map back.
 * The no-argument constructor leaves mFileUtils null, so init must run before save or load.
 */
package com.dorsatec.data.FileManager;

import android.content.Context;

import com.dorsatec.data.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 长期存在的数据结构实例 
 *
 */
public class MemoData implements Serializable {

	private static final long serialVersionUID = 7296997632088084160L;

	private Map<String, Object> mData = new ConcurrentHashMap<String, Object>(32) ;
	
	private FileUtils mFileUtils = null;
	
	private File cacheFile = null;
	
	public MemoData(){
		
	}
	
	public MemoData(Context ctx){
		this.init(ctx);
	}
	
	/**
	 * 初始化
	 * @param ctx
	 */
	public void init(Context ctx) {
		mFileUtils = new FileUtils();
		
		File diskFileDir = mFileUtils.getDiskFileDir(ctx) ;
		
		if(diskFileDir != null){
			// If no directory is returned, cacheFile stays null and reads and writes get a null
			// file.
			cacheFile = mFileUtils.createFile(diskFileDir.getAbsolutePath()+"/Memo.d") ;
		}
		
		load();

	}
	
	/**
	 * 新增数据至集合
	 * @param data ：数据对象
	 * @param tag ：数据标识
	 */
	@SuppressWarnings("unchecked")
	public <T> void put(T data,String tag){
		if(data != null){
			String dataName = data.getClass().getName() ;
			if(tag != null){
				// The tag is appended with no separator, so a String stored with tag "a" gets the
				// key "java.lang.Stringa".
				dataName  += tag ;
			}
			
			// The key comes from the runtime class, so an object stored as a subclass is not found
			// when get is called with its superclass.
			mData.put(dataName,data) ;
		}
	}
	
	/**
	 * 从集合中获取数据
	 * @param className : 类型
	 * @param tag ：数据标识
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> className,String tag) {
		String dataName = className.getName() ;
		if(tag != null){
			dataName  += tag ;
		}
		return (T)mData.get(dataName);
	}
	
	/**
	 * 新增数据至集合
	 * @param data ：数据对象
	 */
	@SuppressWarnings("unchecked")
	public <T> void put(T data){
		if(data != null){
			String dataName = data.getClass().getName() ;
			mData.put(dataName,data) ;
		}
	}
	
	/**
	 * 从集合中获取数据
	 * @param className : 类型
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> className) {
		String dataName = className.getName() ;
		return (T)mData.get(dataName);
	}
	
	/**
	 * 保存对象
	 */
	public void save() {

		mFileUtils.writeObjectToFile(mData, cacheFile);
	}
	
	/**
	 * 读取对象
	 */
	@SuppressWarnings("unchecked")
	public void load() {
		Map<String, Object> m  = (Map<String, Object>) mFileUtils.readObjectFromFile(cacheFile);
		// When nothing could be read, the map already in memory is kept.
		if(m == null){
			m = mData ;
		}
		mData = m ;
	}
}
