package com.brivirix.barcode.qrcode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.brivirix.barcode.qrcode.AsyncUtils.Business;

/*
 * <p/>
 * 线程池工厂类，目前一共提供3种线程池 (1) 能够控制线程数且能分级别处理的	高网络IO线程池，缓冲队列，少而精的线程池（适合网络操作）
 * (2) 能够控制线程数的	低网络IO线程池，有界缓冲队列，多而细的线程池（适合网络操作）
 * (3) CPU线程池，缓冲队列，且能分级别处理的CPU线程池（适合繁忙的CPU计算）
 * 
 */
class ThreadPoolFactory {
	/**
	 * CPU核数，获取实例时更新
	 */
	private static int cpuNum = 2;
	
	public static int LOW_IO_CORE_NUM = 10;
	
	private static class ThreadPoolFactoryHolder {
		private static final ThreadPoolFactory instance = new ThreadPoolFactory();
	}

	public static ThreadPoolFactory getInstance() {
		// Refreshed on every call, so CPU pools created later use the current processor count;
		// e.g. 4 cores gives 5 threads.
		cpuNum = Runtime.getRuntime().availableProcessors();
		return ThreadPoolFactoryHolder.instance;
	}
	
	/**
	 * 
	 * 按业务类型创建线程池
	 * 
	 * @param business 业务类型，为null时按HIGH_IO处理
	 * @param classFlag 标记，为null时为"default"
	 * @return 新建的线程池
	 */
	public ExtendedThreadPoolExecutor createThreadPollInstance(Business business,
			String classFlag) {
		// A null business creates the same 5-thread pool as HIGH_IO.
		business = business == null ? Business.HIGH_IO : business;
		classFlag = classFlag == null ? "default" : classFlag;
		
		ExtendedThreadPoolExecutor mThreadPool = null;
		switch (business) {
		case CPU: {
			mThreadPool = new ExtendedThreadPoolExecutor(cpuNum + 1,
					cpuNum + 1, 0, TimeUnit.MILLISECONDS,
					new PriorityBlockingQueue<Runnable>(), business, classFlag);
			break;
		}
		case HIGH_IO: {
			mThreadPool = new ExtendedThreadPoolExecutor(5, 5, 0,
					TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(),
					business, classFlag);
			break;
		}
		case LOW_IO: {
			
				// With a bounded queue of 10, threads grow past LOW_IO_CORE_NUM toward 150 only
				// once the queue is full; beyond that, the oldest queued task is dropped rather
				// than the new one rejected. The queue is first in, first out, so priorities do
				// not apply here.
				mThreadPool = new ExtendedThreadPoolExecutor(LOW_IO_CORE_NUM, 150, 60,
						TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10),
						business, classFlag);
				//拒绝时丢弃最旧的任务
				mThreadPool
						.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
				//通过反射调用allowCoreThreadTimeOut
				Reflection reflection = new Reflection();
				// If the reflective call fails, only the stack trace is printed and the pool is
				// still returned, so idle core threads may never time out.
				try {
					reflection.invokeMethod(mThreadPool,
							"allowCoreThreadTimeOut",
							new Class[] { boolean.class },
							new Object[] { true });
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			break;
		}
		default: {
			mThreadPool = new ExtendedThreadPoolExecutor(5, 5, 0,
					TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(),
					business, classFlag);
			break;
		}
		}
		
		return mThreadPool;
	}
	
}
