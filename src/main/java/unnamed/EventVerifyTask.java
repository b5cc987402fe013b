/*
 * Runs as a repeatable task every 1000 ms that counts back-to-back failures of tracker.k.l(null,
 * appId). Once that count passes three it calls tracker.A1(false, appId). verify() always reports
 * success, so the single 1000 ms retry delay is not reached through verify's result.
 */
package unnamed;

public class EventVerifyTask extends BaseTask
{
	/**
	 * 失败重试间隔
	 */
	public static final long[] RETRY_DELAYS = new long[] { 1000 * 1 };
	/**
	 * 连续失败次数
	 */
	public int failureCount = 0;
	
	public final String appId;
	
	public EventVerifyTask(com.bytedance.bdtracker.a_2 ranger, String appId) {
		super(ranger);
		this.appId = appId;
	}
	
	@Override
	public String getTaskName() {
		return "RangersEventVerify";
	}
	
	@Override
	public boolean verify() {
		if (tracker.k.l(null, appId)) {
			failureCount = 0;
		}
		else {
			failureCount += 1;
		}
		// The count must reach 4, and each further failure calls this again until one success
		// resets the count to 0.
		if (failureCount > 3) {
			// 连续失败超过3次
			tracker.A1(false, appId);
		}
		return true;
	}
	
	@Override
	public long[] getRetryDelays() {
		return RETRY_DELAYS;
	}
	
	@Override
	public boolean isRepeatable() {
		return true;
	}
	
	@Override
	public long getIntervalMillis() {
		return 1000L;
	}
}
