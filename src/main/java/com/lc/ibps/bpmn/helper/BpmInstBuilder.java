/*
 * Fills in each process instance's current-node text from its tasks, with a cache in front of the
 * lookup for whole lists. For a list, each instance is looked up under a key built from its id. On
 * a miss it is filled by build(BpmInstPo) and cached with the configured expiry, and on a hit the
 * cached object takes its place.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.components.cache.CacheUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 流程构建器
 * 
 */
public class BpmInstBuilder {
	/**
	 * 构建列表信息
	 * 
	 * @param bpmInstList
	 */
	public static void build(List<BpmInstPo> bpmInstList) {
		// A null or empty list is left untouched.
		if (BeanUtils.isEmpty(bpmInstList)) return;
		ICache<BpmInstPo> cache = (ICache<BpmInstPo>) AppUtil.getBean(ICache.class);
		ICacheKeyGenerator cacheKeyGenerator = AppUtil.getBean(ICacheKeyGenerator.class);
		CacheKey cacheKeyVo = null;
		BpmInstPo cachedPo = null;
		List<BpmInstPo> result = new ArrayList<BpmInstPo>();
		for (BpmInstPo po : bpmInstList) {
			// For instance id 10 the generator gets the string "bpm.inst.builder:10:", and its def
			// key is used for both lookup and storage.
			cacheKeyVo = cacheKeyGenerator.generate("bpm.inst.builder:" + po.getId() + ":");
			cachedPo = cache.getByKey(cacheKeyVo.getDefKey());
			if (BeanUtils.isEmpty(cachedPo)) {
				build(po);
				cache.add(cacheKeyVo.getDefKey(), po, CacheUtil.getExpire());
			} else {
				// On a hit the cached object replaces the list entry, so its current-node text is
				// the one computed when it was cached.
				po = cachedPo;
			}
			result.add(po);
		}
		// The caller's list is cleared and refilled in place, so it ends up holding the cached
		// objects.
		bpmInstList.clear();
		bpmInstList.addAll(result);
	}

	/**
	 * 填充当前任务节点。
	 * 
	 * @param bpmInst
	 */
	public static void build(BpmInstPo bpmInst) {
		if(BeanUtils.isEmpty(bpmInst)) return;
		BpmTaskRepository bpmTaskRepository = AppUtil.getBean(BpmTaskRepository.class);
		List<BpmTaskPo> tasks = bpmTaskRepository.findByInstId(bpmInst.getId());
		// With no tasks the current-node field is not set.
		if(BeanUtils.isEmpty(tasks)) return;
		StringBuilder taskNameBuilder = new StringBuilder();
		Set<String> hasNode = new HashSet<String>();
		for(BpmTaskPo task : tasks){
			// Only one name is kept per node id: tasks at nodes A, A, B named Review, Review,
			// Approve give "Review,Approve".
			if(hasNode.contains(task.getNodeId())) continue;
			hasNode.add(task.getNodeId());
			taskNameBuilder.append(task.getName()).append(",");
		}
		
		// At least one name and comma were appended, so removing the last character drops exactly
		// the trailing comma.
		taskNameBuilder.setLength(taskNameBuilder.length() - 1);
		bpmInst.setCurNode(taskNameBuilder.toString());
	}
}
