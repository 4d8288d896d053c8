package ui.layout

interface SlotReusePolicy{
	/**
	 * Implementations add to the given set the slot ids that may be reused.
	 */
	fun collectReusable(reusable: SlotIdSet)

	fun areCompatible(slotId:Any?, reusableSlotId:Any?):Boolean

	/**
	 * set with the mutable tracking for the [collectReusable] result.
	 */
	class SlotIdSet(private val set: MutableSet<Any?> = mutableSetOf()):Collection<Any?> by set {
		/**
		 * Add an slotId for potentially reusable slots.
		 */
		fun addSlot(slotId: Any?): Boolean = set.add(slotId)
		/**
		 * Same as addSlot. Returns false when the id is already present.
		 */
		fun add(element: Any?) = addSlot(element)

		fun clear() = set.clear()

		fun remove(slotId: Any?) = set.remove(slotId)

		fun removeAll(slotIds: Collection<Any?>) = set.removeAll(slotIds)

		fun retainAll(slotIds: Collection<Any?>) = set.retainAll(slotIds)
	}
}
