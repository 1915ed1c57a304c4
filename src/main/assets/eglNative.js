// Page side of the bridge: call() posts {id, typeInfo} and hands the answer of that id to its callback;
// id -1 carries auto-patch progress to onProgress.
var callbacks = {};
var nextId = 1;

exports.onProgress = null;

exports.call = function (methodName, params, args, callback) {
  var id = nextId++;
  callbacks[id] = callback;
  extension.postMessage(JSON.stringify({
    id: id,
    typeInfo: {ClassName: "EglNative", MethodName: methodName, params: params, args: args}
  }));
};

extension.setMessageListener(function (json) {
  var message = JSON.parse(json);
  if (message.id === -1) {
    if (exports.onProgress) {
      exports.onProgress(message.jsonValue);
    }
  } else if (callbacks[message.id]) {
    var callback = callbacks[message.id];
    delete callbacks[message.id];
    callback(message.jsonValue);
  }
});
